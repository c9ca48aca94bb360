// Stand-in for the vendor scale SDK class com.qingniu.heightscale.model.ScaleHeightBean (not
// served by any registry): one height-scale result as the app fills and broadcasts it
// (a: MAC, b: device byte, c: handler type, d: height, e: body-weight-scale value, f: whether
// that value is present, g: weight, h: user id).
package com.qingniu.heightscale.model;

import android.os.Parcel;
import android.os.Parcelable;


public class ScaleHeightBean implements Parcelable {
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
        dest.writeString(a);
        dest.writeInt(b);
        dest.writeInt(c);
        dest.writeDouble(d);
        dest.writeDouble(e);
        dest.writeInt(f);
        dest.writeDouble(g);
        dest.writeString(h);
    }

    public static final Creator<ScaleHeightBean> CREATOR = new Creator<ScaleHeightBean>() {
        @Override
        public ScaleHeightBean createFromParcel(Parcel source) {
            ScaleHeightBean o = new ScaleHeightBean();
            o.a = source.readString();
            o.b = source.readInt();
            o.c = source.readInt();
            o.d = source.readDouble();
            o.e = source.readDouble();
            o.f = source.readInt();
            o.g = source.readDouble();
            o.h = source.readString();
            return o;
        }

        @Override
        public ScaleHeightBean[] newArray(int size) {
            return new ScaleHeightBean[size];
        }
    };
}
