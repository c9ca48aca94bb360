/*
 * Holds ten boolean flags, all true by default, so a config created with the no-argument
 * constructor turns every flag on. toString lists all ten flags by name for logging. Parcelable
 * support writes each flag as one byte, and the Parcel constructor reads them back in the same
 * order, treating any nonzero byte as true.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

public class QNIndicateConfig implements Parcelable {

    /**
     * Each field starts true, so a caller only needs to set the flags it wants turned off.
     */
    public boolean showUserName = true;
    public boolean showBmi = true;
    public boolean showBone = true;
    public boolean showFat = true;
    public boolean showMuscle = true;
    public boolean showWater = true;
    public boolean showHeartRate = true;
    public boolean showWeather = true;
    public boolean weightExtend = true;
    public boolean showVoice = true;

    public QNIndicateConfig() {
    }

    @Override
    public String toString() {
        return "QNIndicateConfig{" +
                "showUserName=" + showUserName +
                ", showBmi=" + showBmi +
                ", showBone=" + showBone +
                ", showFat=" + showFat +
                ", showMuscle=" + showMuscle +
                ", showWater=" + showWater +
                ", showHeartRate=" + showHeartRate +
                ", showWeather=" + showWeather +
                ", weightExtend=" + weightExtend +
                ", showVoice=" + showVoice +
                '}';
    }

    public QNIndicateConfig(Parcel in) {
        // Reads in the exact order writeToParcel writes; if the two orders drift apart, flags swap
        // values silently.
        showUserName = in.readByte() != 0;
        showBmi = in.readByte() != 0;
        showBone = in.readByte() != 0;
        showFat = in.readByte() != 0;
        showMuscle = in.readByte() != 0;
        showWater = in.readByte() != 0;
        showHeartRate = in.readByte() != 0;
        showWeather = in.readByte() != 0;
        weightExtend = in.readByte() != 0;
        showVoice = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one byte per flag, 1 or 0, in the same order the Parcel constructor reads them.
        dest.writeByte(this.showUserName ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showBmi ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showBone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showFat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showMuscle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showWater ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showHeartRate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showWeather ? (byte) 1 : (byte) 0);
        dest.writeByte(this.weightExtend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showVoice ? (byte) 1 : (byte) 0);
    }

    /**
     * Android finds this public static CREATOR field to rebuild the config from a Parcel, using
     * the reading constructor.
     */
    public static final Creator<QNIndicateConfig> CREATOR = new Creator<QNIndicateConfig>() {
        @Override
        public QNIndicateConfig createFromParcel(Parcel source) {
            return new QNIndicateConfig(source);
        }

        @Override
        public QNIndicateConfig[] newArray(int size) {
            return new QNIndicateConfig[size];
        }
    };
}
