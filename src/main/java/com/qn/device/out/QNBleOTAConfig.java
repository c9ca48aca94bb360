/*
 * Carries a byte array and an int version through a Parcel, written and read in the same order.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

public class QNBleOTAConfig implements Parcelable {

    public byte[] payload;
    public int version;

    public QNBleOTAConfig() {
    }

    public QNBleOTAConfig(Parcel in) {
        // createByteArray returns null when a null array was written, so payload may be null after
        // unmarshalling.
        payload = in.createByteArray();
        version = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(payload);
        dest.writeInt(version);
    }

    public static final Creator<QNBleOTAConfig> CREATOR = new Creator<QNBleOTAConfig>() {
        @Override
        public QNBleOTAConfig createFromParcel(Parcel in) {
            return new QNBleOTAConfig(in);
        }

        @Override
        public QNBleOTAConfig[] newArray(int size) {
            return new QNBleOTAConfig[size];
        }
    };
}
