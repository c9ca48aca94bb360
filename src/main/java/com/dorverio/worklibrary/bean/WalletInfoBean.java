/*
 * Carries one wallet record as public mutable fields with no logic: money amounts are doubles, the
 * pay time is a string, and flags and categories are ints.
 */
package com.dorverio.worklibrary.bean;

public class WalletInfoBean {
    public String objectId;
    public String openId;
    public String userName;
    public double incomeCnt;
    public String phone;
    public int isIncome;
    public String payNo;
    public int payWay;
    public String targetId;
    public String userRecipeName;
    public int type;
    public String chargeName;
    public double realPrice;
    public String description;
    public String payTime;
}
