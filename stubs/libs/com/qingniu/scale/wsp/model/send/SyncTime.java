// Stand-in for the vendor scale SDK class com.qingniu.scale.wsp.model.send.SyncTime (not served
// by any registry): the time sent to a Wi-Fi scale (a).
package com.qingniu.scale.wsp.model.send;

import java.util.Date;

public class SyncTime {
    public Date a;
}
