/*
 * Describes another device by MAC address, name, integer type and company.
 */
package com.dorverio.worklibrary.bean;

public class OtherDeviceBean {
    public String deviceMacAddr;
    public String deviceName;
    public int deviceType;
    public String deviceCompany;
}
