/*
 * Holds one measurement entry produced by QNScaleData.buildMeasurement: a numeric type code, its
 * value, a displayType flag and a readable name. It moves these across a Parcel. The Parcel
 * constructor must read type, value, displayType and name in the same order that writeToParcel
 * writes them.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *     item，key有name、value、type、displayType
 */
public class QNScaleItemData implements Parcelable {

    /**
     * 测量项类型 type
     */
    public int type;
    /**
     * 测量值 value
     */
    public double value;
    /**
     * 测量项类型 displayType
     */
    public int displayType;
    /**
     * 测量项名称 name
     */
    public String name;

    /**
     * Factory Android uses to rebuild single entries and arrays of entries from a Parcel.
     */
    public static final Creator<QNScaleItemData> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new QNScaleItemData(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new QNScaleItemData[i];
        }
    };

    public QNScaleItemData() {
    }

    public QNScaleItemData(Parcel in) {
        this.type = in.readInt();
        this.value = in.readDouble();
        this.displayType = in.readInt();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeDouble(this.value);
        dest.writeInt(this.displayType);
        dest.writeString(this.name);
    }
}
