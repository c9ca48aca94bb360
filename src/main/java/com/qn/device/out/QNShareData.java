/*
 * Pairs a string sn with a QNScaleData result so both can travel together in a Parcel, with sn
 * written first and the nested scale data second; the Parcel constructor reads them back in that
 * order. toString shows both, and StringBuilder prints "null" for an unset field.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

public class QNShareData implements Parcelable {
    public String sn;
    public QNScaleData qnScaleData;

    public QNShareData() {
    }

    public QNShareData(Parcel in) {
        this.sn = in.readString();
        // Nested data is read with QNScaleData's class loader, and only the fields QNScaleData
        // writes survive, so its items list arrives empty.
        this.qnScaleData = in.readParcelable(QNScaleData.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("QNShareData{");
        sb.append("sn='").append(sn).append('\'');
        sb.append(", qnScaleData=").append(qnScaleData);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sn);
        dest.writeParcelable(this.qnScaleData, flags);
    }

    public final static Creator<QNShareData> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new QNShareData(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new QNShareData[i];
        }
    };
}
