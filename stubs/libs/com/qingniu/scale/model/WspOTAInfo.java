// Stand-in for the vendor scale SDK class com.qingniu.scale.model.WspOTAInfo (not served by any
// registry): firmware-update details for a Wi-Fi scale, by the names its callers use.
package com.qingniu.scale.model;

import java.io.Serializable;

public class WspOTAInfo implements Serializable {
    public int a;
    public int b_4;
    public int c;
    public int d;
    public String e;
    public String f;
    public String g;
}
