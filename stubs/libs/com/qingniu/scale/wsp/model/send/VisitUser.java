// Stand-in for the vendor scale SDK class com.qingniu.scale.wsp.model.send.VisitUser (not served
// by any registry): a user slot on a Wi-Fi scale (a: slot index from 1, b: its key).
package com.qingniu.scale.wsp.model.send;

import android.os.Parcel;
import android.os.Parcelable;


public class VisitUser implements Parcelable {
    public int a;
    public int b;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeInt(b);
    }

    public static final Creator<VisitUser> CREATOR = new Creator<VisitUser>() {
        @Override
        public VisitUser createFromParcel(Parcel source) {
            VisitUser o = new VisitUser();
            o.a = source.readInt();
            o.b = source.readInt();
            return o;
        }

        @Override
        public VisitUser[] newArray(int size) {
            return new VisitUser[size];
        }
    };
}
