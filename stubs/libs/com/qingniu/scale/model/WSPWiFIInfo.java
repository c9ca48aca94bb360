// Stand-in for the vendor scale SDK class com.qingniu.scale.model.WSPWiFIInfo (not served by any
// registry): the Wi-Fi settings sent to a Wi-Fi scale (a: name, b_4: password, c: server URL,
// d: OTA URL, e: encryption key, f: extra flag), by the names its callers use.
package com.qingniu.scale.model;

import java.io.Serializable;

public class WSPWiFIInfo implements Serializable {
    public String a;
    public String b_4;
    public String c;
    public String d;
    public String e;
    /** The Wi-Fi list type a scanning scale reports. */
    public int f;

    @Override
    public String toString() {
        return "WSPWiFIInfo{name=" + a + ", serverUrl=" + c + ", otaUrl=" + d + "}";
    }
}
