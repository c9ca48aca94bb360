/*
 * Receives scale broadcasts and routes each action to a callback on the configured listener, for
 * the device whose MAC the intent carries in EXTRA_DEVICE_ADDRESS. The devices map, the bound user
 * and the listener are public fields shared by every call, and the constructor puts one device
 * into the map. Each branch looks the sender up in that map, and no callback fires for an unknown
 * MAC. Weight, battery and connection-state codes pass straight through. Live measurements are
 * built into QNScaleData, and stored records become a QNScaleStoreData list, each record also
 * serialized to JSON and passed to YLPacker.a.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.scale.state.ProfileHolder;
import sdk.body.BodyDataCalculator;
import app.ble.log.LogUtil;
import base.scale.api.listener.EnhancedBroadcastConfig;
import base.scale.api.listener.LockClickListener;
import base.scale.api.listener.SecureBroadcastConfig;
import base.scale.api.model.QNScaleStoreData;


import com.dorverio.dove.utils.AppUtils;
import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.ScaleMeasuredBean;
import com.yl.pack.YLPacker;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be registered for the action strings handled in onReceive, and must hold at least one
 * device and a non-null user, or every intent is dropped after an error log.
 */
public class DataEventReceiver extends BroadcastReceiver {

    private static final String TAG = "DataEventReceiver";

    /**
     * Keyed by MAC address, so a device must be stored under exactly the string the broadcasts
     * carry in EXTRA_DEVICE_ADDRESS, or its events are ignored.
     */
    public Map<String, QNBleDevice> devices = new HashMap<>();
    public QNUser user;
    public EnhancedBroadcastConfig listener;

    /**
     * A null device leaves the map empty, and onReceive then logs and returns on every intent
     * until a device is put into the map.
     */
    public DataEventReceiver(@NonNull QNBleDevice device, @NonNull QNUser user, EnhancedBroadcastConfig listener) {
        if (device != null) {
            devices.put(device.mac, device);
        }
        this.user = user;
        this.listener = listener;
    }

    /**
     * The message is built through LogUtil.buildMessage on every call, but it is written to Log.e
     * under the "qn-ble-log" tag only while LogUtil.enabled is set.
     */
    private static void logE(String tag, String msg) {
        String s = LogUtil.buildMessage(new Object[]{tag, msg});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", s);
        }
    }

    private static void logD(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        // Both guards run before the action switch, so no branch, connection-state updates
        // included, can reach the listener without a device and a user.
        if (devices.isEmpty()) {
            logE(TAG, "当前绑定的设备为null");
            return;
        }

        if (null == user) {
            logE(TAG, "当前绑定的用户为null");
            return;
        }

        // Actions not matched by any case fall out of the switch without a callback or a log.
        switch (intent.getAction()) {
            // 实时的体重数据变化
            case "com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT": {
                // A missing extra reads as 0, and that 0 is still forwarded as a weight when the
                // MAC is known.
                double mCurWeight = intent.getDoubleExtra("com.qingniu.scale.constant.EXTRA_WEIGHT", 0);
                String mCurMac = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(mCurMac) != null) {
                    listener.onRealTimeWeight(devices.get(mCurMac), mCurWeight);
                }

                logD(TAG, "获取到实际体重：" + mCurWeight);
            }
            break;
            // 电池数据
            case "com.qingniu.scale.constant.BROADCAST_GET_BATTERY_DATA": {
                int battery = intent.getIntExtra("com.qingniu.scale.constant.EXTRA_BATTERY_DATA", 0);
                String mac = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                // A battery value of 0, which is also what a missing extra reads as, is neither
                // reported nor logged.
                if (battery != 0) {
                    if (listener != null && devices.get(mac) != null) {
                        listener.onBatteryLevel(devices.get(mac), battery);
                    }

                    logD(TAG, "获取到电量：" + battery);
                }
            }
            break;
            // 测量数据
            case "com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA": {
                ScaleMeasuredBean data = intent.getParcelableExtra("com.qingniu.scale.constant.EXTRA_MEASURED_DATA");
                String mCurMac = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                // A missing parcelable makes bleScaleData null, so the branch returns before any
                // lookup or callback.
                BleScaleData bleScaleData = data == null ? null : data.scaleData;
                if (null == bleScaleData || null == mCurMac) {
                    return;
                }

                if (devices.get(mCurMac) == null) {
                    logE(TAG, "获取数据的当前设备和传递绑定的设备不同:" + mCurMac + ";mCurDevice:" + devices.get(mCurMac));
                    return;
                }

                // Built from the stored device, the raw scale data and the bound user, and its
                // extra field carries the bean's type so it can be copied into the saved bean
                // later.
                QNScaleData tempData = new QNScaleData();
                tempData.buildMeasurement(devices.get(mCurMac), bleScaleData, user);
                tempData.extra = data.type;
                logE(TAG, "获取到实时数据");

                QNBleDevice device = devices.get(mCurMac);
                if (listener != null) {
                    // The hmac path runs only when the device flag is set, the data is
                    // eight-electrode data and the BLE user index equals 0xaa. Otherwise the
                    // listener gets tempData exactly as built above, and nothing is saved locally.
                    if (device != null && device.supportsGuestAntiSlip
                            && bleScaleData.isEightData() && data.bleUser.index == 0xaa) {
                        String hmac;
                        // LockClickListener is checked before SecureBroadcastConfig. A listener
                        // implementing neither yields an empty hmac, which ends in the failure log
                        // below.
                        if (listener instanceof LockClickListener) {
                            hmac = ((LockClickListener) listener).getHmac(device, user);
                        } else if (listener instanceof SecureBroadcastConfig) {
                            hmac = ((SecureBroadcastConfig) listener).requestHmac(device, user);
                        } else {
                            hmac = "";
                        }
                        // 解密数据
                        boolean adjusted = false;
                        try {
                            // Any exception from here to the save is swallowed and leaves adjusted
                            // false. This covers a failure in YLPacker.b, text that is not a JSON
                            // object, a missing key (getDouble throws JSONException) and a failure
                            // in the save itself.
                            String decryptData = YLPacker.b(hmac);

                            JSONObject jsonObject = new JSONObject(decryptData);
                            double value = 0.0;

                            BodyDataCalculator bodyCalculateTool = new BodyDataCalculator(0, 0, value);
                            double weight = jsonObject.getDouble("weight");
                            double rightArm20 = jsonObject.getDouble("res20_right_arm");
                            double leftArm20 = jsonObject.getDouble("res20_left_arm");
                            double trunk20 = jsonObject.getDouble("res20_trunk");
                            double rightLeg20 = jsonObject.getDouble("res20_right_leg");
                            double leftLeg20 = jsonObject.getDouble("res20_left_leg");
                            double rightArm100 = jsonObject.getDouble("res100_right_arm");
                            double leftArm100 = jsonObject.getDouble("res100_left_arm");
                            double trunk100 = jsonObject.getDouble("res100_trunk");
                            double rightLeg100 = jsonObject.getDouble("res100_right_leg");
                            double leftLeg100 = jsonObject.getDouble("res100_left_leg");
                            bodyCalculateTool.heightCm = rightArm20;
                            bodyCalculateTool.sexFlag = leftArm20;
                            bodyCalculateTool.ageYears = trunk20;
                            bodyCalculateTool.athleteFlag = rightLeg20;
                            bodyCalculateTool.bodyFlag = leftLeg20;
                            bodyCalculateTool.fatMassFactor = rightArm100;
                            bodyCalculateTool.waterFactor = leftArm100;
                            bodyCalculateTool.resistanceHigh = trunk100;
                            bodyCalculateTool.resistanceLow = rightLeg100;
                            bodyCalculateTool.reactance = leftLeg100;
                            bodyCalculateTool.weightKg = weight;
                            // The calculator sits in the shared ProfileHolder singleton while
                            // buildMeasurement runs again on the same device, data and user. It is
                            // cleared right after, so it does not stay set for later measurements.
                            ProfileHolder.ProfileInstance.INSTANCE.profile = bodyCalculateTool;
                            // This copy takes the type, the scale data and the user converted back
                            // to a BLE user, and it is flagged as adjusted. It, not the received
                            // bean, is what gets saved on success.
                            ScaleMeasuredBean adjustedBean = new ScaleMeasuredBean();
                            adjustedBean.type = tempData.extra;
                            adjustedBean.scaleData = tempData.scaleData;
                            adjustedBean.bleUser = tempData.user.toBleUser(tempData.user);
                            adjustedBean.setAdjusted(Boolean.TRUE);
                            tempData.buildMeasurement(tempData.device, tempData.scaleData, tempData.user);
                            ProfileHolder holder = ProfileHolder.ProfileInstance.INSTANCE;
                            if (holder.profile != null) {
                                holder.profile = null;
                            }
                            /**
                             * 把测量数据保存到本地
                             */
                            AppUtils.saveMeasuredBean(context, adjustedBean);
                            adjusted = true;
                        } catch (Exception e) {
                        }
                        // The failure log says whether the hmac was empty or present but unusable,
                        // and in both cases the received bean is saved unchanged.
                        if (!adjusted) {
                            if (TextUtils.isEmpty(hmac)) {
                                logE(tempData.tag, "adjustVisitorData,hmac 传入为空");
                            } else {
                                logE(tempData.tag, "adjustVisitorData, hmac 传入的加密字符串有错误\n" +
                                        "hamc: " + hmac);
                            }
                            AppUtils.saveMeasuredBean(context, data);
                        }
                    }
                    logE(TAG, "准备发送数据 mac: " + mCurMac);
                    // Fires whether or not the hmac path ran or succeeded. The device is non-null
                    // here because of the lookup check above.
                    listener.onScaleData(device, tempData);
                }
                // Items are logged even when no listener is set.
                for (QNScaleItemData item : tempData.items) {
                    logE(TAG, "获取到测量完成数据 " + item.name + "  " + item.value);
                }
            }

            break;
            // 存储数据
            case "com.qingniu.scale.constant.BROADCAST_GET_STORE_DATA": {
                List<ScaleMeasuredBean> data = intent.getParcelableArrayListExtra("com.qingniu.scale.constant.EXTRA_STORE_DATAS");
                String mac = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                // The MAC check comes before the list check, so an unknown device returns early
                // even when it sends records.
                if (devices.get(mac) == null) {
                    logE(TAG, "获取存储数据的当前设备和传递绑定的设备不同:" + mac + ";mCurDevice:" + devices.get(mac));
                    return;
                }

                // A null or empty list returns without calling onStoreData, so the listener never
                // receives an empty batch from this check.
                if (data == null || data.isEmpty()) {
                    return;
                }

                // Records are copied into a copy-on-write list, and the loop walks that snapshot.
                CopyOnWriteArrayList<ScaleMeasuredBean> storeDatas = new CopyOnWriteArrayList<>();
                storeDatas.addAll(data);

                CopyOnWriteArrayList<QNScaleStoreData> tempDatas = new CopyOnWriteArrayList<>();
                for (ScaleMeasuredBean temp : storeDatas) {
                    // Null entries, and entries without scale data, are skipped, so the list
                    // passed on can be shorter than the one received or even empty.
                    if (null == temp || null == temp.scaleData) {
                        continue;
                    }

                    QNScaleStoreData tempData = new QNScaleStoreData();

                    // A user is attached only for types 1 and 2. The excluded index is 0xf0 for
                    // type 2 and 0xff for type 1, and index 0 is excluded for both. For example,
                    // type 1 with index 3 gets a user, while type 2 with index 0xf0 does not.
                    if (temp.type == 1 || temp.type == 2) {
                        int anonymous = temp.type == 2 ? 0xf0 : 0xff;
                        if (temp.bleUser.index > 0 && temp.bleUser.index != anonymous) {
                            QNUser user = new QNUser();
                            user.fromBleUser(temp.bleUser);
                            if (tempData.userSet) {
                                logE("QNScaleStoreData", "完整的数据无需调用setUser");
                            } else {
                                tempData.user = user;
                            }
                            tempData.userSet = true;
                        }
                    }

                    BleScaleData bleScaleData = temp.scaleData;
                    QNBleDevice device = devices.get(mac);
                    // Each resistance falls back to its true-resistance getter when the first
                    // getter returns 0. For example, getResistance50() == 0 with
                    // getTrueResistance50() == 480 stores 480.
                    tempData.resistance50 = bleScaleData.getResistance50();
                    tempData.resistance500 = bleScaleData.getResistance500();

                    if (tempData.resistance50 == 0) {
                        tempData.resistance50 = bleScaleData.getTrueResistance50();
                    }

                    if (tempData.resistance500 == 0) {
                        tempData.resistance500 = bleScaleData.getTrueResistance500();
                    }
                    tempData.measureTime = bleScaleData.getMeasureTime();
                    tempData.weight = bleScaleData.getWeight();
                    tempData.device = device;
                    // The device is non-null because an unknown MAC returned early, so mac always
                    // equals the map key used for the lookup.
                    tempData.mac = device.mac;
                    tempData.heartRate = bleScaleData.getHeartRate();
                    tempData.height = bleScaleData.getHeight();
                    // The category is 1 when the device is not in WSP mode and 0 when it is.
                    tempData.category = !device.isWspMode ? 1 : 0;
                    tempData.rh20 = bleScaleData.getResistanceRH20();
                    tempData.lh20 = bleScaleData.getResistanceLH20();
                    tempData.t20 = bleScaleData.getResistanceT20();
                    tempData.rf20 = bleScaleData.getResistanceRF20();
                    tempData.lf20 = bleScaleData.getResistanceLF20();
                    tempData.rh100 = bleScaleData.getResistanceRH100();
                    tempData.lh100 = bleScaleData.getResistanceLH100();
                    tempData.t100 = bleScaleData.getResistanceT100();
                    tempData.rf100 = bleScaleData.getResistanceRF100();
                    tempData.lf100 = bleScaleData.getResistanceLF100();

                    // The raw BLE data is kept only on records that got a user attached above.
                    if (tempData.userSet) {
                        tempData.bleData = bleScaleData;
                    }

                    // A new formatter is built for each record. It renders the measure time as
                    // yyyy-MM-dd HH:mm:ss in the device's default time zone.
                    SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("weight", tempData.weight);
                        jsonObject.put("measure_time", inputSdf.format(tempData.measureTime));
                        jsonObject.put("mac", tempData.mac);
                        jsonObject.put("resistance_50", tempData.resistance50);
                        jsonObject.put("resistance_500", tempData.resistance500);
                        jsonObject.put("heart_rate", tempData.heartRate);
                        jsonObject.put("model_id", device.productCode);
                        // The eight-electrode flag depends only on lh20. For example, lh20 = 0
                        // gives eight_flag 0, and none of the res20 or res100 keys are written,
                        // even if other segments are non-zero.
                        boolean isEight = tempData.lh20 > 0 ? true : false;
                        jsonObject.put("eight_flag", isEight ? 1 : 0);
                        jsonObject.put("category", tempData.category);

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
                        }
                        // A JSONException only prints its stack trace. The record is still typed
                        // and added to the list below.
                        YLPacker.a(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    tempData.type = temp.type;
                    tempDatas.add(tempData);
                }

                // The listener receives the whole batch once, after the loop, and not one call per
                // record.
                if (listener != null) {
                    listener.onStoreData(devices.get(mac), tempDatas);
                }
                logD(TAG, "获取到存储数据");
            }
            break;
            // 获取连接（测量）状态
            case "com.qingniu.ble.BROADCAST_CONNECTION_STATE": {
                int state = intent.getIntExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", 0);
                String mac = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");

                // Driver codes are mapped to listener states: 34 and 22 become 11, 35 and 21
                // become 12, 20 becomes 10, and 5 through 9 pass through unchanged. Any other
                // code, including the default 0 for a missing extra, is ignored without a log.
                switch (state) {
                    case 34:
                    case 22:
                        if (listener != null && devices.get(mac) != null) {
                            listener.onStateChange(devices.get(mac), 11);
                        }
                        logD(TAG, "蓝牙秤设置WIFI成功");
                        break;
                    case 35:
                    case 21:
                        if (listener != null && devices.get(mac) != null) {
                            listener.onStateChange(devices.get(mac), 12);
                        }
                        logD(TAG, "蓝牙秤设置WIFI失败");
                        break;
                    case 20:
                        if (listener != null && devices.get(mac) != null) {
                            listener.onStateChange(devices.get(mac), 10);
                        }
                        logD(TAG, "蓝牙秤正在设置WIFI");
                        break;
                    case 5:
                        if (listener != null && devices.get(mac) != null) {
                            listener.onStateChange(devices.get(mac), 5);
                        }
                        logD(TAG, "蓝牙秤开始测量数据");
                        break;
                    case 6:
                        if (listener != null && devices.get(mac) != null) {
                            listener.onStateChange(devices.get(mac), 6);
                        }
                        logD(TAG, "蓝牙秤正在测试实时体重");
                        break;
                    case 7:
                        if (listener != null && devices.get(mac) != null) {
                            listener.onStateChange(devices.get(mac), 7);
                        }
                        logD(TAG, "蓝牙秤正在测试生物阻抗");
                        break;

                    case 8:
                        if (listener != null && devices.get(mac) != null) {
                            listener.onStateChange(devices.get(mac), 8);
                        }
                        logD(TAG, "蓝牙秤正在测试心率");
                        break;

                    case 9:
                        if (listener != null && devices.get(mac) != null) {
                            listener.onStateChange(devices.get(mac), 9);
                        }
                        logD(TAG, "蓝牙秤测量完成");
                        break;
                }
            }
            break;
            // A height-measurement failure is reported as state 14 for the sending device.
            case "com.qingniu.heightscale.ACTION_MEASURE_HEIGHT_FAIL": {
                String curMac = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(curMac) != null) {
                    listener.onStateChange(devices.get(curMac), 14);
                }
                logD(TAG, "身高一体机测量失败");
                break;
            }
        }
    }
}
