/*
 * Settings holder whose constructor sets its defaults: duplicates off, duration and unit 0,
 * connectOutTime 30000, and enhanced broadcast on.
 */
package com.dorverio.worklibrary.bean;

public class BleConfigBean {
    public boolean allowDuplicates;
    public int duration;
    public int unit;
    public long connectOutTime;
    public boolean enhanceBleBroadcast;

    public BleConfigBean() {
        allowDuplicates = false;
        duration = 0;
        unit = 0;
        connectOutTime = 30000L;
        enhanceBleBroadcast = true;
    }
}
