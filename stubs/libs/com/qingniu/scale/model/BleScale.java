// Stand-in for the vendor scale SDK class com.qingniu.scale.model.BleScale (not served by any
// registry): the scale a connection is made to, as the SDK layer fills it (a: scale type,
// b_4: MAC, c: algorithm, d: model code, m: Wi-Fi settings, s: OTA details, the rest flags and
// values the connection services read), by the names its callers use.
package com.qingniu.scale.model;

import java.io.Serializable;

public class BleScale implements Serializable {
    public int a;
    public String b_4;
    public int c;
    public String d;
    public boolean e;
    public boolean f;
    public boolean g;
    public boolean h;
    public byte[] i;
    public boolean j;
    public String k;
    public String l;
    public WSPWiFIInfo m;
    public boolean n;
    public boolean o;
    public boolean p;
    public int q;
    public boolean r;
    public WspOTAInfo s;
}
