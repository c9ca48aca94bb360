/*
 * Groups configuration for a user scale: Wi-Fi and OTA settings, the active user, the user list,
 * user indexes to delete, and mode flags. It moves between components as a Parcelable, whose
 * constructor reads fields in the same order writeToParcel writes them. getEncryption fills an
 * empty encryption value on first call, from DeviceRegistry.internalModel or else a fixed default.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import sdk.util.DeviceRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity of configuration parameters for user scales.
 */
public class QNUserScaleConfig implements Parcelable {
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
     * Has no default and may be null. writeTypedList with null and createTypedArrayList carry a
     * null list through a parcel as null.
     */
    public List<QNUser> users;
    /**
     * User registration.
     */
    public boolean isRegist;
    /**
     * User modification mode.
     */
    public boolean isChange;

    public String otaUrl = "https://ota.example";
    /**
     * Starts empty so that getEncryption supplies the value.
     */
    public String encryption = "";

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
     * ble ota config.
     */
    public QNBleOTAConfig bleOtaConfig;
    public boolean isCloseMeasureFat;
    /**
     * Whether or not it is long valid.
     */
    public boolean isLongTimeValid;
    public int qnAreaType;
    public QNUserScaleConfig() {
    }

    /**
     * Reads in the same order writeToParcel writes. Here users come before curUser, and qnAreaType
     * is last.
     */
    public QNUserScaleConfig(Parcel in) {
        this.wifiConfig = in.readParcelable(QNWiFiConfig.class.getClassLoader());
        // Replaces the default list with a fresh one filled by readList from the parcel.
        this.deleteUsers = new ArrayList<>();
        in.readList(this.deleteUsers, Integer.class.getClassLoader());
        this.users = in.createTypedArrayList(QNUser.CREATOR);
        this.curUser = in.readParcelable(QNUser.class.getClassLoader());
        this.isRegist = in.readByte() != 0;
        this.isChange = in.readByte() != 0;
        this.otaUrl = in.readString();
        this.encryption = in.readString();
        this.isVisitor = in.readByte() != 0;
        this.isReadSN = in.readByte() != 0;
        this.isDelayScreenOff = in.readByte() != 0;
        this.bleOtaConfig = in.readParcelable(QNBleOTAConfig.class.getClassLoader());
        this.isCloseMeasureFat = in.readByte() != 0;
        this.isLongTimeValid = in.readByte() != 0;
        this.qnAreaType = in.readInt();
    }

    /**
     * Get encryption, falling back to a default when not set.
     * @return encryption
     * */
    public String getEncryption() {
        // TextUtils.isEmpty treats null and "" alike, so a null read from a parcel also triggers
        // the fallback. The chosen value is stored, so later changes to
        // DeviceRegistry.internalModel no longer affect it.
        if (TextUtils.isEmpty(encryption)) {
            encryption = !TextUtils.isEmpty(DeviceRegistry.internalModel) ? DeviceRegistry.internalModel : "ENCRYPTION_KEY_PLACEHOLDER";
        }
        return encryption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves out users and bleOtaConfig.
     */
    @Override
    public String toString() {
        return "QNUserScaleConfig{" +
                "wifiConfig=" + wifiConfig +
                ", deleteUsers=" + deleteUsers +
                ", curUser=" + curUser +
                ", isRegist=" + isRegist +
                ", isChange=" + isChange +
                ", otaUrl='" + otaUrl + '\'' +
                ", encryption='" + encryption + '\'' +
                ", isVisitor=" + isVisitor +
                ", isReadSN=" + isReadSN +
                ", isDelayScreenOff=" + isDelayScreenOff +
                ", isCloseMeasureFat=" + isCloseMeasureFat +
                ", isLongTimeValid=" + isLongTimeValid +
                ", qnAreaType=" + qnAreaType +
                '}';
    }

    /**
     * Must mirror the Parcel constructor's order; a new field has to be added at the same position
     * on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.wifiConfig, flags);
        dest.writeList(this.deleteUsers);
        dest.writeTypedList(this.users);
        dest.writeParcelable(this.curUser, flags);
        dest.writeByte(this.isRegist ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChange ? (byte) 1 : (byte) 0);
        dest.writeString(this.otaUrl);
        // Writes the raw field, not getEncryption(), so a value that was never filled in is
        // parceled as it stands.
        dest.writeString(this.encryption);
        dest.writeByte(this.isVisitor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReadSN ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDelayScreenOff ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.bleOtaConfig, flags);
        dest.writeByte(this.isCloseMeasureFat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLongTimeValid ? (byte) 1 : (byte) 0);
        dest.writeInt(this.qnAreaType);
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<QNUserScaleConfig> CREATOR = new Creator<QNUserScaleConfig>() {
        @Override
        public QNUserScaleConfig createFromParcel(Parcel source) {
            return new QNUserScaleConfig(source);
        }

        @Override
        public QNUserScaleConfig[] newArray(int size) {
            return new QNUserScaleConfig[size];
        }
    };
}
