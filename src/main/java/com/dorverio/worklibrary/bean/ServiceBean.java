/*
 * A service description: a requester UUID, a snail string, a port kept as a string, integer
 * service and encryption types, a service list string and a waiting string. All fields are
 * private, behind getters and setters that store values without checks.
 */
package com.dorverio.worklibrary.bean;

public class ServiceBean {

    private String requesterUuid;
    private String snail;
    /**
     * A String, so parse it before numeric use and expect null until set.
     */
    private String servicePort;
    /**
     * The int fields read 0 until their setters are called.
     */
    private int serviceType;
    /**
     * One string rather than a list; any splitting is left to callers.
     */
    private String serviceList;
    private int encryptionType;
    private String waiting;

    public int getEncryptionType() {
        return encryptionType;
    }

    public String getRequesterUuid() {
        return requesterUuid;
    }

    public String getServiceList() {
        return serviceList;
    }

    public String getServicePort() {
        return servicePort;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getSnail() {
        return snail;
    }

    public String getWaiting() {
        return waiting;
    }

    public void setEncryptionType(int encryptionType) {
        this.encryptionType = encryptionType;
    }

    public void setRequesterUuid(String requesterUuid) {
        this.requesterUuid = requesterUuid;
    }

    public void setServiceList(String serviceList) {
        this.serviceList = serviceList;
    }

    public void setServicePort(String servicePort) {
        this.servicePort = servicePort;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setSnail(String snail) {
        this.snail = snail;
    }

    public void setWaiting(String waiting) {
        this.waiting = waiting;
    }
}
