// Stand-in for the vendor scale SDK class com.qingniu.scale.model.BleScaleConfig (not served by
// any registry): the unit (a) and display settings the SDK layer sends to a scale.
package com.qingniu.scale.model;

public class BleScaleConfig {
    /** The manufacturer id (hex) adverts must carry; empty: any of the SDK's own ids. */
    public String companyId;
    public int a;
    public int b;
    public boolean stone;
    public boolean reset;
    public boolean disSwitch;
    public boolean silentMode;
    public boolean hideHeartRate;
}
