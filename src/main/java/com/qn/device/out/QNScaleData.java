/*
 * Turns one Bluetooth scale reading (a BleScaleData) into a parcelable result. buildMeasurement
 * copies the user, time, height and weight, and splits the resistance string. It then fills items
 * with weight and BMI, followed by whatever measurements the device's ScaleModelInfo allows
 * through supports(n), modelFlag and the eight-electrode flag. Next it assembles a JSON record of
 * raw resistances and context and stores YLPacker.a of its text in encryptedJson, first reading
 * the previous encryptedJson so eight-electrode origin_resistances can carry over between builds.
 * getItemValue looks up results by type after a build; the Parcel code carries only the scalar
 * fields and user.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.qingniu.scale.model.BleScaleData;
import com.yl.pack.YLPacker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.ble.log.LogUtil;
import app.ble.model.DeviceModelData.ScaleModelInfo;
import sdk.util.DeviceRegistry;
import sdk.config.AppContextHolder;

public class QNScaleData implements Parcelable {


    /**
     * Parcelable factory; the raw Creator returns Object from both methods, and the all-warnings
     * suppression covers the raw-type use.
     */
    @SuppressWarnings("all")
    public final static Creator<QNScaleData> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new QNScaleData(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new QNScaleData[i];
        }


    };
    /**
     * Simple class name, used as the log tag in the resistance line at the end of
     * buildMeasurement.
     */
    public final String tag = QNScaleData.class.getSimpleName();
    /**
     * 用户信息
     */
    public QNUser user;
    /**
     * 测量时间
     */
    public Date measureTime;
    /**
     * Filled only by buildMeasurement, which clears it first; the Parcel constructor leaves it
     * empty because writeToParcel does not write it.
     */
    public List<QNScaleItemData> items = new ArrayList<>();
    /**
     * Holds the YLPacker.a result of the last build whose JSON puts all succeeded;
     * buildMeasurement also reads it back through YLPacker.b before overwriting it, so a second
     * build on the same instance can carry origin_resistances forward.
     */
    public String encryptedJson;
    public double height;
    public int heightMode;
    public double weight;
    /**
     * resistance50 and resistance500 come from the comma-separated string returned by
     * encryptResistance, not from the raw resistance getters.
     */
    public int resistance50;
    public int resistance500;
    public int extra;
    public QNBleDevice device;
    public BleScaleData scaleData;

    /**
     * Mutates and returns this same instance. qnUser and bleScaleData are dereferenced without
     * checks, so either being null throws; device may be null and is handled below.
     */
    public QNScaleData buildMeasurement(QNBleDevice device, BleScaleData bleScaleData, QNUser qnUser) {
        user = qnUser.copy();
        user.selfhood = bleScaleData.getMethod();
        measureTime = bleScaleData.getMeasureTime();
        scaleData = bleScaleData;
        this.device = device;
        height = bleScaleData.getHeight();
        heightMode = bleScaleData.getHeightMode();
        weight = bleScaleData.getWeight();
        // encryptResistance gets the weight and both raw resistances; only a result with exactly
        // two comma parts is used, e.g. "412,398" sets resistance50 to 412 and resistance500 to
        // 398. Any other shape leaves both fields as they were (0 on a new object), and a
        // non-numeric part throws NumberFormatException out of this method.
        String encry = bleScaleData.encryptResistance(bleScaleData.getWeight(), bleScaleData.getResistance50(), bleScaleData.getResistance500());
        String[] split = encry.split(",");
        if (split.length == 2) {
            resistance50 = Integer.valueOf(split[0]);
            resistance500 = Integer.valueOf(split[1]);
        }

        // Cleared so a rebuild does not append to the old list; weight and BMI are added
        // unconditionally and always sit at indexes 0 and 1.
        items.clear();
        QNScaleItemData itemWeight = new QNScaleItemData();
        itemWeight.name = "weight";
        itemWeight.type = 1;
        itemWeight.value = bleScaleData.getWeight();
        itemWeight.displayType = 0;
        items.add(itemWeight);
        QNScaleItemData itemBmi = new QNScaleItemData();
        itemBmi.name = "BMI";
        itemBmi.type = 2;
        itemBmi.value = bleScaleData.getBmi();
        itemBmi.displayType = 0;
        items.add(itemBmi);

        ScaleModelInfo device2;
        // With no device, a default ScaleModelInfo from the registry decides which optional items
        // appear; otherwise the model is looked up by the device's productCode.
        if (device == null) {
            device2 = DeviceRegistry.createDefaultDevice();
            LogUtil.logDebug("QNScaleData", "构建测量数据时，当前设备为null");
        } else {
            device2 = DeviceRegistry.findDeviceByModel(device.productCode);
        }

        // Each supports(n) gate from 3 through 17 adds one item whose type equals n, so the list
        // stays in ascending type order for these entries.
        if (device2.supports(3)) {
            QNScaleItemData itemFatRate = new QNScaleItemData();
            itemFatRate.name = "body fat rate";
            itemFatRate.type = 3;
            itemFatRate.value = bleScaleData.getBodyfat();
            itemFatRate.displayType = 0;
            items.add(itemFatRate);
        }

        if (device2.supports(4)) {
            QNScaleItemData item = new QNScaleItemData();
            item.name = "subcutaneous fat";
            item.type = 4;
            item.value = bleScaleData.getSubfat();
            item.displayType = 0;
            items.add(item);
        }

        if (device2.supports(5)) {
            QNScaleItemData item = new QNScaleItemData();
            item.name = "visceral fat";
            item.type = 5;
            item.value = bleScaleData.getVisfat();
            item.displayType = 1;
            items.add(item);
        }

        if (device2.supports(6)) {
            QNScaleItemData item = new QNScaleItemData();
            item.name = "body water rate";
            item.type = 6;
            item.value = bleScaleData.getWater();
            item.displayType = 0;
            items.add(item);
        }

        if (device2.supports(7)) {
            QNScaleItemData item = new QNScaleItemData();
            item.name = "muscle rate";
            item.type = 7;
            item.value = bleScaleData.getMuscle();
            item.displayType = 0;
            items.add(item);
        }

        if (device2.supports(8)) {
            QNScaleItemData item = new QNScaleItemData();
            item.name = "bone mass";
            item.type = 8;
            item.value = bleScaleData.getBone();
            item.displayType = 0;
            items.add(item);
        }

        if (device2.supports(9)) {
            QNScaleItemData item = new QNScaleItemData();
            item.name = "BMR";
            item.type = 9;
            item.value = bleScaleData.getBmr();
            item.displayType = 1;
            items.add(item);
        }

        if (device2.supports(10)) {
            QNScaleItemData item = new QNScaleItemData();
            item.name = "body type";
            item.type = 10;
            item.value = bleScaleData.getBodyShape();
            item.displayType = 1;
            items.add(item);
        }

        if (device2.supports(11)) {
            QNScaleItemData item = new QNScaleItemData();
            item.name = "protein";
            item.type = 11;
            item.value = bleScaleData.getProtein();
            item.displayType = 0;
            items.add(item);
        }

        if (device2.supports(12)) {
            QNScaleItemData item = new QNScaleItemData();
            item.name = "lean body weight";
            item.type = 12;
            item.value = bleScaleData.getLbm();
            item.displayType = 0;
            items.add(item);
        }

        if (device2.supports(13)) {
            QNScaleItemData item = new QNScaleItemData();
            item.name = "muscle mass";
            item.type = 13;
            item.value = bleScaleData.getMuscleMass();
            item.displayType = 0;
            items.add(item);
        }

        if (device2.supports(14)) {
            QNScaleItemData item = new QNScaleItemData();
            item.name = "metabolic age";
            item.type = 14;
            item.value = bleScaleData.getBodyAge();
            item.displayType = 1;
            items.add(item);
        }

        if (device2.supports(15)) {
            QNScaleItemData item = new QNScaleItemData();
            item.name = "health score";
            item.type = 15;
            item.value = bleScaleData.getScore();
            item.displayType = 0;
            items.add(item);
        }

        // Heart rate is added when the reading has one (value >= 0) or the model reports support.
        // A negative reading is stored as 0, so -1 on a supporting model yields 0, while 72 on a
        // non-supporting model still yields 72.
        if ((bleScaleData.getHeartRate() >= 0) || (device2.supports(16))) {
            QNScaleItemData item = new QNScaleItemData();
            item.name = "heart rate";
            item.type = 16;
            item.value = bleScaleData.getHeartRate() >= 0 ? bleScaleData.getHeartRate() : 0;
            item.displayType = 1;
            items.add(item);
        }

        if (device2.supports(17)) {
            QNScaleItemData item = new QNScaleItemData();
            item.name = "heart index";
            item.type = 17;
            item.value = bleScaleData.getHeartIndex();
            item.displayType = 0;
            items.add(item);
        }

        if (device2.supports(19)) {
            // Items from AppContextHolder.createItem are built from the copied user, the reading
            // and the given code; their name, type, value and displayType are set there, not here.
            QNScaleItemData item = AppContextHolder.createItem(user, bleScaleData, 33);
            items.add(item);
        }

        if (device2.supports(19)) {
            QNScaleItemData item = AppContextHolder.createItem(user, bleScaleData, 34);
            items.add(item);
        }

        // Added for eight-electrode readings even when the model does not report support for 18.
        if (bleScaleData.isEightData() || (device2.supports(18))) {
            QNScaleItemData item = AppContextHolder.createItem(user, bleScaleData, 32);
            items.add(item);
        }

        // Eight-electrode readings add per-segment muscle (types 101 to 105) and fat (106 to 110)
        // read straight from the reading, followed by codes 111 to 117 built by AppContextHolder.
        if (bleScaleData.isEightData()) {
            QNScaleItemData item = new QNScaleItemData();
            item.name = "right upper limb muscle weight";
            item.type = 101;
            item.value = bleScaleData.getMuscleRH();
            item.displayType = 0;
            items.add(item);

            QNScaleItemData item2 = new QNScaleItemData();
            item2.name = "left upper limb muscle weight";
            item2.type = 102;
            item2.value = bleScaleData.getMuscleLH();
            item2.displayType = 0;
            items.add(item2);

            QNScaleItemData item3 = new QNScaleItemData();
            item3.name = "trunk muscle weight";
            item3.type = 103;
            item3.value = bleScaleData.getMuscleT();
            item3.displayType = 0;
            items.add(item3);

            QNScaleItemData item4 = new QNScaleItemData();
            item4.name = "lower right muscle weight";
            item4.type = 104;
            item4.value = bleScaleData.getMuscleRF();
            item4.displayType = 0;
            items.add(item4);

            QNScaleItemData item5 = new QNScaleItemData();
            item5.name = "lower left muscle weight";
            item5.type = 105;
            item5.value = bleScaleData.getMuscleLF();
            item5.displayType = 0;
            items.add(item5);

            QNScaleItemData item6 = new QNScaleItemData();
            item6.name = "right upper limb fat";
            item6.type = 106;
            item6.value = bleScaleData.getFatRH();
            item6.displayType = 0;
            items.add(item6);

            QNScaleItemData item7 = new QNScaleItemData();
            item7.name = "left upper limb fat";
            item7.type = 107;
            item7.value = bleScaleData.getFatLH();
            item7.displayType = 0;
            items.add(item7);

            QNScaleItemData item8 = new QNScaleItemData();
            item8.name = "trunk fat";
            item8.type = 108;
            item8.value = bleScaleData.getFatT();
            item8.displayType = 0;
            items.add(item8);

            QNScaleItemData item9 = new QNScaleItemData();
            item9.name = "right leg fat";
            item9.type = 109;
            item9.value = bleScaleData.getFatRF();
            item9.displayType = 0;
            items.add(item9);

            QNScaleItemData item10 = new QNScaleItemData();
            item10.name = "left leg fat";
            item10.type = 110;
            item10.value = bleScaleData.getFatLF();
            item10.displayType = 0;
            items.add(item10);

            QNScaleItemData item11 = AppContextHolder.createItem(user, bleScaleData, 111);
            items.add(item11);

            QNScaleItemData item12 = AppContextHolder.createItem(user, bleScaleData, 112);
            items.add(item12);

            QNScaleItemData item13 = AppContextHolder.createItem(user, bleScaleData, 113);
            items.add(item13);

            QNScaleItemData item14 = AppContextHolder.createItem(user, bleScaleData, 114);
            items.add(item14);
            QNScaleItemData item15 = AppContextHolder.createItem(user, bleScaleData, 115);
            items.add(item15);
            QNScaleItemData item16 = AppContextHolder.createItem(user, bleScaleData, 116);
            items.add(item16);
            QNScaleItemData item17 = AppContextHolder.createItem(user, bleScaleData, 117);
            items.add(item17);
        }

        // Added for eight-electrode data or for models with modelFlag 1. For types 22, 27, 28, 29
        // and 30 the isEightData flag is passed on as well.
        if (bleScaleData.isEightData() || (device2.modelFlag == 1)) {

            QNScaleItemData item11 = AppContextHolder.createItemForMode(user, bleScaleData, 22, bleScaleData.isEightData());
            items.add(item11);

            QNScaleItemData item12 = AppContextHolder.createItem(user, bleScaleData, 26);
            items.add(item12);

            QNScaleItemData item13 = AppContextHolder.createItemForMode(user, bleScaleData, 27, bleScaleData.isEightData());
            items.add(item13);

            QNScaleItemData item14 = AppContextHolder.createItem(user, bleScaleData, 31);
            items.add(item14);
            QNScaleItemData item15 = AppContextHolder.createItem(user, bleScaleData, 21);
            items.add(item15);
            QNScaleItemData item16 = AppContextHolder.createItem(user, bleScaleData, 25);
            items.add(item16);
            QNScaleItemData item17 = AppContextHolder.createItem(user, bleScaleData, 24);
            items.add(item17);

            QNScaleItemData item18 = AppContextHolder.createItem(user, bleScaleData, 23);
            items.add(item18);
            QNScaleItemData item19 = AppContextHolder.createItemForMode(user, bleScaleData, 28, bleScaleData.isEightData());
            items.add(item19);
            QNScaleItemData item20 = AppContextHolder.createItemForMode(user, bleScaleData, 29, bleScaleData.isEightData());
            items.add(item20);
            QNScaleItemData item21 = AppContextHolder.createItemForMode(user, bleScaleData, 30, bleScaleData.isEightData());
            items.add(item21);

        }

        // The formatter uses the default locale and time zone and is created fresh on each call.
        JSONObject jsonObject = new JSONObject();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean isEight = bleScaleData.isEightData();
        try {
            // The *_adjust keys take the getResistance50/500 values, while resistance_50/500 take
            // the getTrueResistance values; both last_* keys are always 0.
            jsonObject.put("resistance_50_adjust", bleScaleData.getResistance50());
            jsonObject.put("resistance_500_adjust", bleScaleData.getResistance500());
            jsonObject.put("resistance_50", bleScaleData.getTrueResistance50());
            jsonObject.put("resistance_500", bleScaleData.getTrueResistance500());
            jsonObject.put("last_resistance_50_adjust", 0);
            jsonObject.put("last_resistance_500_adjust", 0);
            jsonObject.put("weight", weight);
            jsonObject.put("measure_time", format.format(measureTime));
            jsonObject.put("mac", bleScaleData.getMac());
            jsonObject.put("heart_rate", bleScaleData.getHeartRate());
            // model_id is omitted when device is null, and category is 0 only for a non-null
            // device whose isWspMode is true, 1 otherwise.
            if (device != null) {
                jsonObject.put("model_id", device.productCode);
            }
            jsonObject.put("eight_flag", isEight ? 1 : 0);
            jsonObject.put("category", device != null && device.isWspMode ? 0 : 1);
            jsonObject.put("method", bleScaleData.getMethod());
            if (isEight) {
                jsonObject.put("res20_left_arm", bleScaleData.getResistanceLH20());
                jsonObject.put("res20_left_leg", bleScaleData.getResistanceLF20());
                jsonObject.put("res20_right_arm", bleScaleData.getResistanceRH20());
                jsonObject.put("res20_right_leg", bleScaleData.getResistanceRF20());
                jsonObject.put("res20_trunk", bleScaleData.getResistanceT20());

                jsonObject.put("res100_left_arm", bleScaleData.getResistanceLH100());
                jsonObject.put("res100_left_leg", bleScaleData.getResistanceLF100());
                jsonObject.put("res100_right_arm", bleScaleData.getResistanceRH100());
                jsonObject.put("res100_right_leg", bleScaleData.getResistanceRF100());
                jsonObject.put("res100_trunk", bleScaleData.getResistanceT100());


                String tempOriginResistances = "";
                // Must run before encryptedJson is reassigned below: it reads the previous build's
                // string so an existing origin_resistances value is reused rather than
                // regenerated.
                String decryed = YLPacker.b(encryptedJson);
                if (!TextUtils.isEmpty(decryed)) {
                    JSONObject tempJson = new JSONObject(decryed);
                    if (tempJson.has("origin_resistances")) {
                        tempOriginResistances = tempJson.getString("origin_resistances");
                    }
                }
                // A fresh value lists the ten 20 and 100 resistances in LH, RH, LF, RF, T order,
                // then the weight, each followed by a comma, so the eleven values give a string
                // ending in ','.
                if (TextUtils.isEmpty(tempOriginResistances)) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(bleScaleData.getResistanceLH20() + ",");
                    builder.append(bleScaleData.getResistanceRH20() + ",");
                    builder.append(bleScaleData.getResistanceLF20() + ",");
                    builder.append(bleScaleData.getResistanceRF20() + ",");
                    builder.append(bleScaleData.getResistanceT20() + ",");

                    builder.append(bleScaleData.getResistanceLH100() + ",");
                    builder.append(bleScaleData.getResistanceRH100() + ",");
                    builder.append(bleScaleData.getResistanceLF100() + ",");
                    builder.append(bleScaleData.getResistanceRF100() + ",");
                    builder.append(bleScaleData.getResistanceT100() + ",");
                    builder.append(bleScaleData.getWeight() + ",");
                    String log = LogUtil.joinArgs(new Object[]{"Eight", "生成全新的origin_resistances"});
                    if (LogUtil.enabled) {
                        // Log lines here and below go out at error level under the qn-ble-log tag,
                        // and only when LogUtil.enabled is set.
                        Log.e("qn-ble-log", log);
                    }
                    jsonObject.put("origin_resistances", builder.toString());
                } else {
                    jsonObject.put("origin_resistances", tempOriginResistances);
                    String log = LogUtil.joinArgs(new Object[]{"Eight", "延用旧有的origin_resistances"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", log);
                    }
                }

            }

            // Reached only when every put succeeded; on JSONException the catch returns early,
            // keeping the old encryptedJson and skipping the resistance log, although items have
            // already been rebuilt.
            encryptedJson = YLPacker.a(jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            return this;
        }

        String log = LogUtil.joinArgs(new Object[]{tag, "resistance50=" + resistance50 + "," + "resistance500=" + resistance500});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", log);
        }
        return this;
    }

    public QNScaleData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one must be
     * mirrored in the other.
     */
    public QNScaleData(Parcel in) {
        this.user = in.readParcelable(QNUser.class.getClassLoader());
        long tmpMeasureTime = in.readLong();
        // -1 marks a null time, so a Date at exactly epoch millisecond -1 would also come back as
        // null.
        this.measureTime = tmpMeasureTime == -1 ? null : new Date(tmpMeasureTime);
        this.encryptedJson = in.readString();
        this.height = in.readDouble();
        this.heightMode = in.readInt();
        this.weight = in.readDouble();
        this.resistance50 = in.readInt();
        this.resistance500 = in.readInt();
        this.extra = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // device, scaleData and items are not written, so a copy read back has device and
        // scaleData null and an empty item list, and getItemValue then returns 0.0 for every type.
        dest.writeParcelable(this.user, flags);
        dest.writeLong(this.measureTime != null ? this.measureTime.getTime() : -1);
        dest.writeString(this.encryptedJson);
        dest.writeDouble(this.height);
        dest.writeInt(this.heightMode);
        dest.writeDouble(this.weight);
        dest.writeInt(this.resistance50);
        dest.writeInt(this.resistance500);
        dest.writeInt(this.extra);
    }

    /**
     * Returns the value of the first item with the given type, or 0.0 when none matches, so an
     * absent item and a genuine zero cannot be told apart.
     */
    public Double getItemValue(int type) {
        for (QNScaleItemData itemData : items) {
            if (itemData.type == type) {
                return itemData.value;
            }
        }
        return Double.valueOf(0.0D);
    }


}
