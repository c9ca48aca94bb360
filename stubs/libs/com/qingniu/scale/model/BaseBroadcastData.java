// Stand-in for the vendor scale SDK class com.qingniu.scale.model.BaseBroadcastData (not served
// by any registry): the values a broadcast scale puts in its advert (b_4: weight, c: measurement
// counter, d: impedance, e: measurement finished, f: mode, g/h: packet count and index, r: the
// scale's MAC, s: measure time, t: unit, k/m/n: kitchen-scale values, o/p/q: stored-data flag,
// total and index). The vendor's advert layouts for these scale types are not known here, so
// d() reads none of them and answers null; every caller treats null as a packet it cannot use.
// (The 122-type adverts the app reads itself, in SimpleBroadcastDecoder, are not affected.)
package com.qingniu.scale.model;

import java.util.Date;

public class BaseBroadcastData {
    public double b_4;
    public int c;
    public int d;
    public boolean e;
    public int f;
    public int g;
    public int h;
    public double k;
    public int m;
    public int n;
    public boolean o;
    public int p;
    public int q;
    public String r;
    public Date s;
    public int t;

    /** Parses an advert of the given scale type; null, as the layout is not known here. */
    public static BaseBroadcastData d(byte[] advertData, int scaleType) {
        return null;
    }
}
