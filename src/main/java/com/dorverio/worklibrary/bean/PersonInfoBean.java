/*
 * A user profile record with account, contact, avatar, preference and audit fields, many held as
 * boxed types that can be null.
 */
package com.dorverio.worklibrary.bean;

public class PersonInfoBean {
    public String id;
    public String account;
    public String createTime;
    public String updateTime;
    /**
     * Boxed Integer, so the value stays null when absent, unlike an int that reads 0.
     */
    public Integer createUser;
    public String updateUser;
    public Integer createDept;
    public Integer status;
    public String roleId;
    public String deptId;
    public String phone;
    public String password;
    public String name;
    public Integer sex;
    public String signature;
    public String avatar;
    public Integer isDeleted;
    public Integer isTriggered;
    public Integer userGroup;
    public Integer userIncome;
    public String preferenceConfig;
    public String publisher;

    public Integer healthReportCount;
    public String unionid;
    public String releaseDate;
    public Boolean isBanned;

    /**
     * Falls back to "美食家" when name is null, empty or whitespace only; for example "  " trims to
     * length 0 and gives the fallback, while " Chef " is returned untrimmed.
     */
    public String showNickname() {
        String name = this.name;
        return name == null || name.trim().length() == 0 ? "美食家" : this.name;
    }
}
