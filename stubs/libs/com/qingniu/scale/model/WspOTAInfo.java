// Stand-in for the vendor scale SDK class com.qingniu.scale.model.WspOTAInfo (not served by any
// registry): firmware-update details for a Wi-Fi scale, by the names its callers use (a: product
// code, b_4: firmware number, c: product number, d: boot version, e: MAC, f: firmware bytes, g:
// firmware version).
package com.qingniu.scale.model;

import java.io.Serializable;

public class WspOTAInfo implements Serializable {
    public String a;
    public int b_4;
    public int c;
    public int d;
    public String e;
    public byte[] f;
    public int g;
}
