/*
 * User profile holder with id, height, gender, birthday, type and choice codes, and clothes
 * weight, all given fixed defaults by the constructor. copyData overwrites the profile from
 * another instance but keeps the current height when the source's is not positive. toString
 * renders every field.
 */
package com.dorverio.worklibrary.bean;

import app.util.DateFormatHolder;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BleUserBean {
    /**
     * 用户id
     */
    public String userId;
    /**
     * 身高
     */
    public int height;
    /**
     * 性别
     */
    public String gender;
    /**
     * 生日
     */
    public Date birthDay;
    public int athleteType;
    public int choseShape;
    public int choseGoal;

    /**
     * copyData does not copy this field, so it keeps its own value across copies.
     */
    public double clothesWeight;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BleUserBean{");
        sb.append("userId='").append(userId).append('\'');
        sb.append(", height=").append(height);
        sb.append(", gender='").append(gender).append('\'');
        sb.append(", birthDay=").append(birthDay);
        sb.append(", athleteType=").append(athleteType);
        sb.append(", choseShape=").append(choseShape);
        sb.append(", choseGoal=").append(choseGoal);
        sb.append(", clothesWeight=").append(clothesWeight);
        sb.append('}');
        return sb.toString();
    }

    public BleUserBean() {
        userId = "12345";
        height = 170;
        gender = "male";
        SimpleDateFormat formatter = DateFormatHolder.format;
        // Parses a fixed default birthday in the default time zone; the pattern still accepts the
        // one-digit month and day when parsing. The ParsePosition form returns null instead of
        // throwing if the text does not match.
        birthDay = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("1999-1-2 11:11:11", new ParsePosition(0));
        athleteType = 0;
        choseShape = 0;
        choseGoal = 0;
        clothesWeight = 0d;
    }

    /**
     * customerUser must be non-null. Example: a source height of 0 keeps this object's 170, while
     * a source height of 165 replaces it.
     */
    public void copyData(BleUserBean customerUser) {
        this.userId = customerUser.userId;
        if (customerUser.height > 0) {
            this.height = customerUser.height;
        }
        this.gender = customerUser.gender;
        this.birthDay = customerUser.birthDay;
        this.athleteType = customerUser.athleteType;
        this.choseShape = customerUser.choseShape;
        this.choseGoal = customerUser.choseGoal;
    }
}
