/*
 * Groups configuration for a WSP scale: Wi-Fi, OTA and data addresses, location, the active user,
 * user indexes to delete, and display and mode flags. Unlike QNUserScaleConfig, it has no user
 * list and no encryption fallback, and encryption starts with a fixed value. It is a Parcelable
 * whose constructor reads fields in the order writeToParcel writes them. That order differs from
 * QNUserScaleConfig's, so parcels of the two classes cannot be read as each other.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * WSP scale configuration parameter entity.
 */
public class QNWspConfig implements Parcelable {
    public QNWiFiConfig wifiConfig;
    /**
     * Scale deletion list.
     */
    public List<Integer> deleteUsers = new ArrayList<>();
    /**
     * Active user.
     */
    public QNUser curUser;
    /**
     * User registration.
     */
    public boolean isRegist;
    /**
     * User modification mode.
     */
    public boolean isChange;

    /**
     * Has no default; writeString carries a null through the parcel as null.
     */
    public String dataUrl;
    /**
     * Positioning information, longitude.
     */
    public String longitude;
    /**
     * Positioning information, latitude.
     */
    public String latitude;
    public String otaUrl = "https://ota.example";
    /**
     * Used as given; this class has no getter that replaces an empty value.
     */
    public String encryption = "ENCRYPTION_KEY_PLACEHOLDER";

    /**
     * Visitor.
     */
    public boolean isVisitor;
    /**
     * Read the SN.
     */
    public boolean isReadSN;
    /**
     * Delay the screen off.
     */
    public boolean isDelayScreenOff;
    /**
     * Hide weight.
     */
    public boolean isHideWeight;
    /**
     * Close heart rate.
     */
    public boolean isCloseHeartRate;
    /**
     * ble ota config.
     */
    public QNBleOTAConfig bleOtaConfig;
    public QNWspConfig() {
    }

    /**
     * Reads in this order: wifiConfig, deleteUsers, curUser, bleOtaConfig, then the flags and
     * strings interleaved. Any change must be matched in writeToParcel.
     */
    public QNWspConfig(Parcel in) {
        this.wifiConfig = in.readParcelable(QNWiFiConfig.class.getClassLoader());
        // Replaces the default list with a fresh one filled by readList from the parcel.
        this.deleteUsers = new ArrayList<>();
        in.readList(this.deleteUsers, Integer.class.getClassLoader());
        this.curUser = in.readParcelable(QNUser.class.getClassLoader());
        this.bleOtaConfig = in.readParcelable(QNBleOTAConfig.class.getClassLoader());
        this.isRegist = in.readByte() != 0;
        this.isChange = in.readByte() != 0;
        this.dataUrl = in.readString();
        this.otaUrl = in.readString();
        this.encryption = in.readString();
        this.isVisitor = in.readByte() != 0;
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.isReadSN = in.readByte() != 0;
        this.isDelayScreenOff = in.readByte() != 0;
        this.isHideWeight = in.readByte() != 0;
        this.isCloseHeartRate = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves out bleOtaConfig.
     */
    @Override
    public String toString() {
        return "QNWspConfig{" +
                "wifiConfig=" + wifiConfig +
                ", deleteUsers=" + deleteUsers +
                ", curUser=" + curUser +
                ", isRegist=" + isRegist +
                ", isChange=" + isChange +
                ", dataUrl='" + dataUrl + '\'' +
                ", otaUrl='" + otaUrl + '\'' +
                ", encryption='" + encryption + '\'' +
                ", isVisitor=" + isVisitor +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", isReadSN=" + isReadSN +
                ", isDelayScreenOff=" + isDelayScreenOff +
                ", isHideWeight=" + isHideWeight +
                ", isCloseHeartRate=" + isCloseHeartRate +
                '}';
    }

    /**
     * Must mirror the Parcel constructor field for field. Here bleOtaConfig is written right after
     * curUser, not near the end.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.wifiConfig, flags);
        dest.writeList(this.deleteUsers);
        dest.writeParcelable(this.curUser, flags);
        dest.writeParcelable(this.bleOtaConfig, flags);
        dest.writeByte(this.isRegist ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChange ? (byte) 1 : (byte) 0);
        dest.writeString(this.dataUrl);
        dest.writeString(this.otaUrl);
        dest.writeString(this.encryption);
        dest.writeByte(this.isVisitor ? (byte) 1 : (byte) 0);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeByte(this.isReadSN ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDelayScreenOff ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHideWeight ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCloseHeartRate ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<QNWspConfig> CREATOR = new Creator<QNWspConfig>() {
        @Override
        public QNWspConfig createFromParcel(Parcel source) {
            return new QNWspConfig(source);
        }

        @Override
        public QNWspConfig[] newArray(int size) {
            return new QNWspConfig[size];
        }
    };
}
