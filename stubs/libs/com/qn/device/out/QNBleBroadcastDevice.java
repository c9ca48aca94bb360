// Stand-in for the vendor scale SDK class com.qn.device.out.QNBleBroadcastDevice (not served by
// any registry): a broadcast scale seen in a scan, which sends its reading in its advert instead
// of connecting. By the names its callers use: a: name, b_4: MAC, c: RSSI, d: model code,
// e: the advert has the newer layout, h: broadcast type, i: weight, j: the measurement is
// finished, k: measurement counter, l: the scan result, m: resistance.
package com.qn.device.out;

import app.ble.scale.ScaleAdvertParser;

import com.qingniu.qnble.scanner.ScanResult;

public class QNBleBroadcastDevice {
    public String a;
    public String b_4;
    public int c;
    public String d;
    public boolean e;
    public int h;
    public double i;
    public boolean j;
    public int k;
    public ScanResult l;
    public int m;

    /** Fills the device part from a scan result; the reading is set by the scan receiver. */
    public void d(ScanResult scanResult, boolean newLayout) {
        l = scanResult;
        a = scanResult.d();
        b_4 = scanResult.e();
        c = scanResult.c;
        d = ScaleAdvertParser.getInternalModel(scanResult);
        e = newLayout;
    }

    @Override
    public String toString() {
        return "QNBleBroadcastDevice{mac=" + b_4 + ", name=" + a + ", model=" + d + ", weight=" + i
                + ", complete=" + j + ", counter=" + k + ", resistance=" + m + "}";
    }
}
