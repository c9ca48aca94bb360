/*
 * Device list entry with serial number, model, name, online flag, versions, current running state,
 * and the users sharing the device. The type field is set only by the one-argument constructor and
 * stays 0 with the no-argument one.
 */
package com.dorverio.worklibrary.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DevicesBean {
    public String sn;
    public String modleCode;
    public String nickName;
    public String modleImage;
    public String modleName;
    public int isOnline;
    public int screenType;
    public String uuid;
    public String softVersionNo;
    public String mcuVersionNo;
    public RunningInfo runningInfo;
    public List<UserGroupInfo> userGroupInfo;
    public String userId;
    public int accountType;
    public boolean isBack;

    public DevicesBean() {
    }

    public DevicesBean(int type) {
        this.type = type;
    }


    public int type;


    public static class UserGroupInfo {
        public String deviceSn;
        /**
         * Gson maps the JSON key userId to userIdX, so the JSON names match the outer class's even
         * though the Java field names differ; accountTypeX works the same way.
         */
        @SerializedName("userId")
        public String userIdX;
        public String avatar;
        public String userName;
        @SerializedName("accountType")
        public int accountTypeX;
    }

    /**
     * Same fields as DeviceRunInfoBean, declared again as a separate nested type.
     */
    public static class RunningInfo {

        public String id;
        public int recipeType;
        public String speed;
        public int temperature;
        public String duration;
        public String surplusTime;
        public int commandId;
        public int status;
        public int firepower;

        public String optionData;
        public String errorCode;
        public int functionId;
        public int dataType;
        public String createDept;
        public String createTime;
        public String createUser;
        public String updateTime;
        public String updateUser;
        public int isDeleted;
        public String deviceSn;
        public int operateTimeMillis;
    }
}
