// Stand-in for the vendor scale SDK class com.qingniu.heightscale.model.ScaleHeightBean (not
// served by any registry): one height-scale result as the app fills and broadcasts it
// (a: MAC, b: device byte, c: handler type, d: height, e: body-weight-scale value, f: whether
// that value is present, g: weight, h: user id).
package com.qingniu.heightscale.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ScaleHeightBean implements Parcelable, Serializable {
    public String a;
    public int b;
    public int c;
    public double d;
    public double e;
    public int f;
    public double g;
    public String h;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<ScaleHeightBean> CREATOR = new Creator<ScaleHeightBean>() {
        @Override
        public ScaleHeightBean createFromParcel(Parcel source) {
            return (ScaleHeightBean) source.readSerializable();
        }

        @Override
        public ScaleHeightBean[] newArray(int size) {
            return new ScaleHeightBean[size];
        }
    };
}
