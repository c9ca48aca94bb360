// Stand-in for the vendor scale SDK class com.qingniu.scale.wsp.model.send.UserInfo (not served
// by any registry): a user's details as sent to a Wi-Fi scale (a: slot index, b: key, c: sex,
// d: height, e: birthday, f: age, g/h: level values, i: control type, j: display flags built
// from k and l, m: heart rate off, n: weight hidden).
package com.qingniu.scale.wsp.model.send;

import java.util.Date;

public class UserInfo {
    public int a;
    public int b;
    public int c;
    public int d;
    public Date e;
    public int f;
    public int g;
    public int h;
    public int i;
    public int j;
    public boolean k;
    public boolean l;
    public boolean m;
    public boolean n;
}
