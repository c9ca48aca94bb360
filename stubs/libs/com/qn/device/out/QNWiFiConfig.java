// Stand-in for the vendor scale SDK class com.qn.device.out.QNWiFiConfig (not served by any
// registry): the Wi-Fi network a dual-mode scale is set up for, by the names its callers use
// (a: network name, b: password, c: the server URL the scale reports to; d(): whether a network
// is given).
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class QNWiFiConfig implements Parcelable {
    public String a;
    public String b;
    public String c;

    public QNWiFiConfig() {
    }

    /** Whether a network name is set. */
    public boolean d() {
        return !TextUtils.isEmpty(a);
    }

    @Override
    public String toString() {
        return "QNWiFiConfig{ssid=" + a + ", serveUrl=" + c + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeString(b);
        dest.writeString(c);
    }

    public static final Creator<QNWiFiConfig> CREATOR = new Creator<QNWiFiConfig>() {
        @Override
        public QNWiFiConfig createFromParcel(Parcel source) {
            QNWiFiConfig config = new QNWiFiConfig();
            config.a = source.readString();
            config.b = source.readString();
            config.c = source.readString();
            return config;
        }

        @Override
        public QNWiFiConfig[] newArray(int size) {
            return new QNWiFiConfig[size];
        }
    };
}
