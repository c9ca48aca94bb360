// Stand-in for the vendor scale SDK class com.qingniu.qnble.scanner.ScanResult (not served by any
// registry): one advertiser seen in a scan (a: the device, b: its parsed advertisement, c: RSSI),
// carried in local broadcasts as a Parcelable.
package com.qingniu.qnble.scanner;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class ScanResult implements Parcelable {
    public BluetoothDevice a;
    public ScanRecord b;
    public int c;

    public ScanResult(BluetoothDevice device, ScanRecord record, int rssi) {
        this.a = device;
        this.b = record;
        this.c = rssi;
    }

    /** The advertised local name, or the device's name when the advert has none. */
    public String d() {
        if (b != null && b.f != null) {
            return b.f;
        }
        return a == null ? null : a.getName();
    }

    /** The device's MAC address. */
    public String e() {
        return a == null ? null : a.getAddress();
    }

    @Override
    public String toString() {
        return "ScanResult{mac=" + e() + ", name=" + d() + ", rssi=" + c + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(a, flags);
        dest.writeByteArray(b == null ? null : b.g);
        dest.writeInt(c);
    }

    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel source) {
            BluetoothDevice device = source.readParcelable(BluetoothDevice.class.getClassLoader());
            ScanRecord record = ScanRecord.e(source.createByteArray());
            return new ScanResult(device, record, source.readInt());
        }

        @Override
        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };
}
