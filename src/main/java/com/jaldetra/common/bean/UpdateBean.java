package com.jaldetra.common.bean;

/**
 * Plain holder with no validation: String fields start null and numeric fields start at 0, so an
 * unset value and zero look the same.
 */
public class UpdateBean {
    private String id;
    private String deviceModleId;
    private String descible;
    private String versionNo;
    /**
     * Three independent attachment slots, each a file, type and name triple; any slot may be
     * filled while the others stay null.
     */
    private String attfile1;
    private String attfile1Type;
    private String attfile1Name;
    private String attfile2;
    private String attfile2Type;
    private String attfile2Name;
    private String attfile3;
    private String attfile3Type;
    private String attfile3Name;
    private int type;
    /**
     * publisher is a long, unlike the other numeric fields, so it can hold values beyond the int
     * range.
     */
    private long publisher;
    private int status;
    private int isDeleted;
    private int createDept;
    private String createUser;
    /**
     * Times are kept as plain strings; nothing here parses or checks their format.
     */
    private String createTime;
    private String upStringUser;
    private String upStringTime;
    private String releaseString;
    private int releaseType;

    /**
     * Getters return the stored reference and setters store the argument as is, with no null
     * check, trimming or copy.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceModleId() {
        return deviceModleId;
    }

    public void setDeviceModleId(String deviceModleId) {
        this.deviceModleId = deviceModleId;
    }

    public String getDescible() {
        return descible;
    }

    public void setDescible(String descible) {
        this.descible = descible;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getAttfile1() {
        return attfile1;
    }

    public void setAttfile1(String attfile1) {
        this.attfile1 = attfile1;
    }

    public String getAttfile1Type() {
        return attfile1Type;
    }

    public void setAttfile1Type(String attfile1Type) {
        this.attfile1Type = attfile1Type;
    }

    public String getAttfile1Name() {
        return attfile1Name;
    }

    public void setAttfile1Name(String attfile1Name) {
        this.attfile1Name = attfile1Name;
    }

    public String getAttfile2() {
        return attfile2;
    }

    public void setAttfile2(String attfile2) {
        this.attfile2 = attfile2;
    }

    public String getAttfile2Type() {
        return attfile2Type;
    }

    public void setAttfile2Type(String attfile2Type) {
        this.attfile2Type = attfile2Type;
    }

    public String getAttfile2Name() {
        return attfile2Name;
    }

    public void setAttfile2Name(String attfile2Name) {
        this.attfile2Name = attfile2Name;
    }

    public String getAttfile3() {
        return attfile3;
    }

    public void setAttfile3(String attfile3) {
        this.attfile3 = attfile3;
    }

    public String getAttfile3Type() {
        return attfile3Type;
    }

    public void setAttfile3Type(String attfile3Type) {
        this.attfile3Type = attfile3Type;
    }

    public String getAttfile3Name() {
        return attfile3Name;
    }

    public void setAttfile3Name(String attfile3Name) {
        this.attfile3Name = attfile3Name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getPublisher() {
        return publisher;
    }

    public void setPublisher(long publisher) {
        this.publisher = publisher;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getCreateDept() {
        return createDept;
    }

    public void setCreateDept(int createDept) {
        this.createDept = createDept;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpStringUser() {
        return upStringUser;
    }

    public void setUpStringUser(String upStringUser) {
        this.upStringUser = upStringUser;
    }

    public String getUpStringTime() {
        return upStringTime;
    }

    public void setUpStringTime(String upStringTime) {
        this.upStringTime = upStringTime;
    }

    public String getReleaseString() {
        return releaseString;
    }

    public void setReleaseString(String releaseString) {
        this.releaseString = releaseString;
    }

    public int getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(int releaseType) {
        this.releaseType = releaseType;
    }
}
