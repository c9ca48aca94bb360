// Stand-in for the vendor scale SDK class com.qn.device.out.QNBleKitchenDevice (not served by any
// registry): a kitchen scale seen in a scan, with the reading its advert carries. By the names its
// callers use: a: MAC, b: model name, c: model code, d: RSSI, e: state level, f: weight,
// g, h, i: further advert values, j: the advert has the newer layout.
package com.qn.device.out;

public class QNBleKitchenDevice {
    public String a;
    public String b;
    public String c;
    public int d;
    public int e;
    public double f;
    public double g;
    public int h;
    public int i;
    public boolean j;
}
