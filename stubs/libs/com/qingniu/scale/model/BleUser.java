// Stand-in for the vendor scale SDK class com.qingniu.scale.model.BleUser (not served by any
// registry): the user a measurement is taken for, as the SDK layer hands it to the scale. The
// fields the app names get those names; the flags and codes it only reads by their one-letter
// names keep them (i, j: registration flags, m: user type sent to the scale, q: area, v: VA
// screen settings; e, f, g: the slot and the two values a scale reports back for a user it holds).
package com.qingniu.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

import sdk.qn.core.date.DateUtil;

public class BleUser implements Parcelable, Serializable, Cloneable {
    public String userId;
    public int height;
    public Date birthday;
    /** 1 male, 0 female. */
    public int gender;
    public double clothesWeight;
    public int athleteType;
    public int index;
    public int secret;
    public IndicateConfig indicateConfig;
    public boolean i;
    public boolean j;
    public int m;
    public int q;
    public VaCustomConfig v;
    public String e;
    public double f;
    public double g;

    /** Age in whole years on today's date. */
    public int d() {
        return DateUtil.getAge(birthday);
    }

    @Override
    public BleUser clone() {
        try {
            return (BleUser) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<BleUser> CREATOR = new Creator<BleUser>() {
        @Override
        public BleUser createFromParcel(Parcel source) {
            return (BleUser) source.readSerializable();
        }

        @Override
        public BleUser[] newArray(int size) {
            return new BleUser[size];
        }
    };
}
