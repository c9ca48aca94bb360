// Stand-in for the vendor scale SDK class com.qingniu.scale.model.IndicateConfig (not served by
// any registry): which indices a scale with a screen shows.
package com.qingniu.scale.model;

import java.io.Serializable;

public class IndicateConfig implements Serializable {
    public boolean showUserName;
    public boolean showBmi;
    public boolean showBone;
    public boolean showFat;
    public boolean showMuscle;
    public boolean showWater;
    public boolean showHeartRate;
    public boolean showWeather;
    public boolean weightExtend;
    public boolean showVoice;
}
