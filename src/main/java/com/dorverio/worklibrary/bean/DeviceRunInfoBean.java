/*
 * Flat holder for a device's running state: recipe type, speed, temperature, timing strings,
 * command, status, firepower, error code and audit fields. Its fields match
 * DevicesBean.RunningInfo one for one.
 */
package com.dorverio.worklibrary.bean;

public class DeviceRunInfoBean {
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
