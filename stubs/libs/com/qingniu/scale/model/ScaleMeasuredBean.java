// Stand-in for the vendor scale SDK class com.qingniu.scale.model.ScaleMeasuredBean (not served
// by any registry): one measurement, the user it belongs to and its kind, as the SDK layer
// broadcasts it. e() gives a copy with the body data worked out (see BleScaleData).
package com.qingniu.scale.model;

import android.os.Parcel;
import android.os.Parcelable;


public class ScaleMeasuredBean implements Parcelable {
    public BleScaleData scaleData;
    public BleUser bleUser;
    public int type;
    public boolean adjusted;

    /**
     * A copy whose scale data carries the body data for its user; null when there is no reading
     * or no user to work it out for.
     */
    public ScaleMeasuredBean e() {
        if (scaleData == null || bleUser == null) {
            return null;
        }
        ScaleMeasuredBean bean = new ScaleMeasuredBean();
        bean.scaleData = (BleScaleData) scaleData.clone();
        bean.bleUser = bleUser;
        bean.type = type;
        bean.adjusted = adjusted;
        if (bean.scaleData.getHeight() <= 0) {
            bean.scaleData.setHeight(bleUser.height);
        }
        bean.scaleData.calcBodyData(bean.scaleData.getHeight(), bleUser.gender, bleUser.d());
        return bean;
    }

    public boolean isEmpty() {
        return scaleData == null || scaleData.getWeight() <= 0;
    }

    public void setAdjusted(Boolean adjusted) {
        this.adjusted = adjusted != null && adjusted;
    }

    @Override
    public String toString() {
        return "ScaleMeasuredBean{weight=" + (scaleData == null ? 0 : scaleData.getWeight())
                + ", bmi=" + (scaleData == null ? 0 : scaleData.getBmi())
                + ", bodyfat=" + (scaleData == null ? 0 : scaleData.getBodyfat())
                + ", userId=" + (bleUser == null ? null : bleUser.userId) + ", type=" + type + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(scaleData);
        dest.writeSerializable(bleUser);
        dest.writeInt(type);
        dest.writeInt(adjusted ? 1 : 0);
    }

    public static final Creator<ScaleMeasuredBean> CREATOR = new Creator<ScaleMeasuredBean>() {
        @Override
        public ScaleMeasuredBean createFromParcel(Parcel source) {
            ScaleMeasuredBean o = new ScaleMeasuredBean();
            o.scaleData = (BleScaleData) source.readSerializable();
            o.bleUser = (BleUser) source.readSerializable();
            o.type = source.readInt();
            o.adjusted = source.readInt() == 1;
            return o;
        }

        @Override
        public ScaleMeasuredBean[] newArray(int size) {
            return new ScaleMeasuredBean[size];
        }
    };
}
