/*
 * Holds the profile of one scale user and converts it to and from BleUser, the model the Bluetooth
 * scale layer uses. Both setUserData and toBleUser limit height to 40–240. A birthday that gives
 * an age under 3 or over 80 is replaced by the birthday for that limit, so the values sent on stay
 * in one range. toBleUser also works out the gender code and athleteType, and fills a zero secret
 * with 1000 through getSecret. The Parcel constructor and writeToParcel must handle fields in the
 * same order: enums travel as ordinals, and a null birthday or enum travels as -1.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.Nullable;

import app.ble.log.LogUtil;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.IndicateConfig;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;
import sdk.qn.core.date.DateUtil;
import sdk.util.DeviceRegistry;

import java.util.Date;

/**
 * Entity to represent the user.
 *
 * Description
 *
 * The user information is relevant to the measurement report of the scale.
 * If the information is not correct, the data may be inaccurate,
 * which needs to be carefully set.
 *
 * The user information setting interface requires that a full parameter interface must be used.
 * Even if only a part of the parameters are changed,
 * the remaining unchanged parameters must be the same as the last set value for the interface parameters.
 */
public class QNUser implements Parcelable, Cloneable {
    /**
     * Public constructor.
     */
    public QNUser() {

    }
    /**
     * Builds a BleUser from the given qn, not from this instance. It returns null and logs an
     * error when qn is null or its gender is neither GENDER_MALE nor GENDER_FEMALE, so callers
     * must handle null. Example: gender "male", height 250 and a birthday two years back give
     * gender 1, height 240 and the birthday DateUtil.getBirthday(3) returns.
     */
    public BleUser toBleUser(@Nullable QNUser qn){
        if(qn == null){
            String message = LogUtil.format(new Object[]{"QNUser", "getBleUser--传递的用户为null"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            return null;
        }
        BleUser bleUser = new BleUser();

        // Gender code for the scale is 1 for male and 0 for female. Any other value, null
        // included, gets -1, which stops the conversion just below.
        int sex;
        if (GENDER_MALE.equals(qn.gender)){
            sex = 1;
        }else if(GENDER_FEMALE.equals(qn.gender)){
            sex = 0;
        }else {
            sex = -1;
        }
        if(sex == -1){
            LogUtil.e("QNUser","设置的性别异常");
            return null;
        }

        //设置儿童年龄需要按照下面来
        Date birthday = qn.birthDay;
        // Clamps height to 40–240: 30 becomes 40, 250 becomes 240, and values in range pass
        // unchanged.
        int height = qn.height;
        if (qn.height < 40) {
            height = 40;
        } else if (qn.height > 240) {
            height = 240;
        }
        // Uses the same age limits as setUserData. Under 3, the birthday moves to the one for age
        // 3; over 80, it moves to the one for age 80. Only the adjusted birthday is passed on.
        int age = DateUtil.getAge(birthday);
        if (age < 3) {
            birthday = DateUtil.getBirthday(3);
            age = 3;
        }
        if (age > 80) {
            birthday = DateUtil.getBirthday(80);
        }

        bleUser.height = height;
        bleUser.birthday = birthday;
        bleUser.gender = sex;
        bleUser.userId = qn.userId;
        bleUser.clothesWeight = qn.clothesWeight;
        bleUser.index = qn.index;
        // getSecret replaces a stored 0 with 1000 and writes it back into qn, so this call can
        // change the caller's object.
        bleUser.secret = qn.getSecret();
        IndicateConfig bleIndicateConfig = null;
        QNIndicateConfig qnIndicateConfig = qn.indicateConfig;

        // Copies the display settings field by field into a new IndicateConfig. When qn has none,
        // the BleUser gets null.
        if(qnIndicateConfig != null){
            bleIndicateConfig = new IndicateConfig();
            bleIndicateConfig.showUserName = qnIndicateConfig.showUserName;
            bleIndicateConfig.showBmi = qnIndicateConfig.showBmi;
            bleIndicateConfig.showBone = qnIndicateConfig.showBone;
            bleIndicateConfig.showFat = qnIndicateConfig.showFat;
            bleIndicateConfig.showMuscle = qnIndicateConfig.showMuscle;
            bleIndicateConfig.showWater = qnIndicateConfig.showWater;
            bleIndicateConfig.showHeartRate = qnIndicateConfig.showHeartRate;
            bleIndicateConfig.showWeather = qnIndicateConfig.showWeather;
            bleIndicateConfig.weightExtend = qnIndicateConfig.weightExtend;
            bleIndicateConfig.showVoice = qnIndicateConfig.showVoice;
        }
        bleUser.indicateConfig = bleIndicateConfig;

        // The age here comes from the original qn.birthDay. Users over 17 count as athletes (1)
        // when they chose SHAPE_STRONG with POWER_OFTEN_EXERCISE or already have athleteType 1.
        // Anyone 17 or younger is sent 0 whatever athleteType holds.
        if (DateUtil.getAge(qn.birthDay) > 17) {
            boolean isExercise = qn.userShape == UserShape.SHAPE_STRONG && qn.userGoal == UserGoal.POWER_OFTEN_EXERCISE;
            if (isExercise || qn.athleteType == 1) {
                bleUser.athleteType = 1;
            } else {
                bleUser.athleteType = 0;
            }
        }else{
            bleUser.athleteType = 0;
        }
        return bleUser;
    }

    /**
     * 根据蓝牙那边给的用户生成QNUser
     * @param bleUser 蓝牙library那边返回的用户
     * @return 当前对象
     */
    public QNUser fromBleUser(@Nullable BleUser bleUser){
        // Overwrites this object's data from bleUser and returns this. Any gender code other than
        // 1, including -1, becomes female. bleUser must be non-null, because its fields are read
        // directly.
        String sex = bleUser.gender == 1?GENDER_MALE:GENDER_FEMALE;
        String id = bleUser.userId;
        int height = bleUser.height;
        Date birthday = bleUser.birthday;
        int athleteType = bleUser.athleteType;
        // BleUser carries no shape or goal, so both reset to NONE. measureFat, indicateDis and
        // selfhood of this object keep their current values.
        UserShape userShape = UserShape.SHAPE_NONE;
        UserGoal userGoal = UserGoal.GOAL_NONE;
        double clothesWeight = bleUser.clothesWeight;
        int userIndex = bleUser.index;
        int secret = bleUser.secret;
        QNIndicateConfig qnIndicateConfig = null;
        IndicateConfig bleIndicate = bleUser.indicateConfig;
        if(bleIndicate != null){
            qnIndicateConfig = new QNIndicateConfig();
            qnIndicateConfig.showUserName = bleIndicate.showUserName;
            qnIndicateConfig.showBmi = bleIndicate.showBmi;
            qnIndicateConfig.showBone = bleIndicate.showBone;
            qnIndicateConfig.showFat = bleIndicate.showFat;
            qnIndicateConfig.showMuscle = bleIndicate.showMuscle;
            qnIndicateConfig.showWater = bleIndicate.showWater;
            qnIndicateConfig.showHeartRate = bleIndicate.showHeartRate;
            qnIndicateConfig.showWeather = bleIndicate.showWeather;
            qnIndicateConfig.weightExtend = bleIndicate.weightExtend;
            qnIndicateConfig.showVoice = bleIndicate.showVoice;
        }

        // setUserData applies the height and age clamps again, so a round trip through toBleUser
        // and back stays within the same ranges.
        return this.setUserData(id,height,sex,birthday,athleteType,userShape,userGoal,clothesWeight,userIndex,secret,qnIndicateConfig);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value. -1 means a null birthday or enum, and other ints are enum
     * ordinals, so reordering the UserShape or UserGoal constants changes what stored parcels
     * decode to.
     */
    public QNUser(Parcel in) {
        this.userId = in.readString();
        this.height = in.readInt();
        this.gender = in.readString();
        long tmpBirthDay = in.readLong();
        this.birthDay = tmpBirthDay == -1 ? null : new Date(tmpBirthDay);
        this.athleteType = in.readInt();
        int tmpUserShape = in.readInt();
        this.userShape = tmpUserShape == -1 ? null : UserShape.values()[tmpUserShape];
        int tmpUserGoal = in.readInt();
        this.userGoal = tmpUserGoal == -1 ? null : UserGoal.values()[tmpUserGoal];
        this.clothesWeight = in.readDouble();
        this.index = in.readInt();
        this.secret = in.readInt();
        this.measureFat = in.readByte() != 0;
        this.indicateDis = in.readByte() != 0;
        this.indicateConfig = in.readParcelable(QNIndicateConfig.class.getClassLoader());
        this.selfhood = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Makes a shallow copy through Object.clone: birthDay and indicateConfig stay shared with the
     * original. If clone throws, the same instance is returned instead of a copy.
     */
    public QNUser copy() {
        try {
            // call clone in Object.
            return (QNUser) super.clone();

        } catch (Exception e) {
            return this;
        }
    }

    /**
     * Override clone() in Object.
     * @return new instance
     */
    @Override
    public Object clone() {
        // Makes the same shallow copy as copy(), returned as Object to match the Object.clone
        // signature; on failure it also returns this.
        QNUser o;
        try {
            o = (QNUser) super.clone();
        } catch (Exception e) {
            o = this;
        }
        return o;
    }

    /**
     * Stores every argument after clamping and returns this for chaining. Height is limited to
     * 40–240, and a birthday giving an age under 3 or over 80 is replaced by
     * DateUtil.getBirthday(3) or DateUtil.getBirthday(80). Example: height 35 with a newborn's
     * birthday stores 40 and the birthday for age 3. measureFat, indicateDis and selfhood are left
     * untouched.
     */
    public QNUser setUserData(String userId, int height, String gender, Date birthDay, int athleteType,
                              UserShape userShape, UserGoal userGoal, double clothesWeight, int index, int secret, QNIndicateConfig indicateConfig) {
        if (height < 40) {
            height = 40;
        } else if (height > 240) {
            height = 240;
        }
        int age = DateUtil.getAge(birthDay);
        if (age < 3) {
            birthDay = DateUtil.getBirthday(3);
            age = 3;
        }
        if (age > 80) {
            birthDay = DateUtil.getBirthday(80);
        }

        this.userId = userId;
        this.height = height;
        this.gender = gender;
        this.birthDay = birthDay;
        this.athleteType = athleteType;
        this.userShape = userShape;
        this.userGoal = userGoal;
        this.clothesWeight = clothesWeight;
        this.index = index;
        this.secret = secret;
        this.indicateConfig = indicateConfig;

        return this;
    }

    /**
     * Defaults a 0 secret to 1000 on first read and stores it. writeToParcel and toString read the
     * field directly, so they still show 0 until this has been called.
     */
    public int getSecret() {
        if (secret == 0) {
            secret = 1000;
        }
        return secret;
    }

    /**
     * Returns true only when DeviceRegistry reports exactly one device and selfhood is positive;
     * any exception during the check yields false.
     */
    public boolean hasSelfhood() {
        boolean result = false;
        try {
            if (DeviceRegistry.deviceCount == 1 && this.selfhood > 0) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public String toString() {
        return "QNUser{" +
                "userId='" + userId + '\'' +
                ", height=" + height +
                ", gender='" + gender + '\'' +
                ", birthDay=" + birthDay +
                ", athleteType=" + athleteType +
                ", userShape=" + userShape +
                ", userGoal=" + userGoal +
                ", clothesWeight=" + clothesWeight +
                ", index=" + index +
                ", secret=" + secret +
                ", indicateConfig=" + indicateConfig +
                ", measureFat=" + measureFat +
                ", indicateDis=" + indicateDis +
                ", selfhood=" + selfhood +
                '}';
    }

    /**
     * Write order must mirror the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeInt(this.height);
        dest.writeString(this.gender);
        // -1 marks a null birthday for the reader.
        dest.writeLong(this.birthDay != null ? this.birthDay.getTime() : -1);
        dest.writeInt(this.athleteType);

        // Shape and goal are stored as ordinals, with -1 meaning null.
        dest.writeInt(this.userShape ==null?-1:this.userShape.ordinal());
        dest.writeInt(this.userGoal ==null?-1:this.userGoal.ordinal());

        dest.writeDouble(this.clothesWeight);
        dest.writeInt(this.index);
        dest.writeInt(this.secret);
        dest.writeByte(this.measureFat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.indicateDis ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.indicateConfig, flags);
        dest.writeInt(this.selfhood);
    }

    /**
     * toBleUser compares gender against these two values, and fromBleUser writes one of them back.
     */
    protected static final String GENDER_MALE = "male";
    protected static final String GENDER_FEMALE = "female";

    public String userId;
    /** height 范围： 40-240 */
    public int height;
    public String gender;
    public Date birthDay;
    /** athleteType 1为运动员，0为非运动员。选择了强壮、常运动的成年用户也按运动员处理 */
    public int athleteType;
    /**
     * These defaults apply only to new objects; a parcel that carried null for shape or goal reads
     * back as null.
     */
    public UserShape userShape = UserShape.SHAPE_NONE;
    public UserGoal userGoal = UserGoal.GOAL_NONE;
    public double clothesWeight;
    public int index;
    public int secret;

    /**
     * May be null; toBleUser then sends no display settings.
     */
    public QNIndicateConfig indicateConfig;
    public boolean measureFat;
    public boolean indicateDis;
    public int selfhood;

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<QNUser> CREATOR = new Creator<QNUser>() {
        @Override
        public QNUser createFromParcel(Parcel source) {
            return new QNUser(source);
        }

        @Override
        public QNUser[] newArray(int size) {
            return new QNUser[size];
        }
    };
}
