/*
 * Builds Bluetooth LE advertisements whose single service UUID packs the scale MAC bytes in
 * reverse order, a model id and a unit byte, and starts or stops them through the platform
 * BluetoothLeAdvertiser. startAdvertising builds settings and data, then either skips the restart
 * when the first service UUID matches lastData, or stops what is running and starts the new data;
 * forceRestart bypasses that comparison once. The fields advertising, lastData and pendingData are
 * shared with stopAdvertising and advertiseCallback, and the callback reports each start outcome
 * to the static statusListener. The constructor is private, so the one instance is reached through
 * InstanceHolder.
 */
package app.ble.broadcast;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import app.ble.log.LogUtil;
import app.scale.device.ScaleLifecycle;

import com.dorverio.dove.utils.AppUtils;

import java.util.Calendar;
import java.util.UUID;

/**
 * 开启蓝牙扫描广播
 */
@TargetApi(21)
public class AdvertiseManager {

    /**
     * advertising is set as soon as a start request is issued, before AdvertiseCallback reports
     * the outcome, and lastData holds that request's data. A stopAdvertising call that gets past
     * its checks, or a start failure reported to advertiseCallback, clears them.
     */
    public boolean advertising;
    /**
     * When true, the next startAdvertising call restarts even if the UUID is unchanged, then
     * clears the flag; stopAdvertising clears it too.
     */
    public boolean forceRestart = false;
    public AdvertiseData lastData, pendingData;
    /**
     * Static and shared by every caller: advertiseCallback calls prepare on start success and
     * release on start failure without a null check, so it has to be assigned before a start
     * outcome can arrive.
     */
    public static ScaleLifecycle statusListener;
    private AdvertiseManager() {}

    /**
     * Returns false when there is no adapter, Bluetooth is off, there is no advertiser, the data
     * cannot be built, or an exception is thrown. Otherwise it returns true, including when a
     * duplicate UUID is skipped. True only means a request was issued or was not needed; the real
     * outcome arrives later in advertiseCallback.
     */
    public boolean startAdvertising(Context context, String scaleMac, String modelId, int unit) {
        try {
            BluetoothAdapter adapter = AppUtils.getBluetoothAdapter(context);
            if (adapter == null) {
                String log = LogUtil.formatMessage(new Object[]{"QNAdvertiseManager", "advertise 发送广播时，蓝牙adapter为null"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", log);
                }
                return false;
            }
            if (!AppUtils.isBluetoothOpen(context)) {
                return false;
            }
            BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
            if (advertiser == null) {
                return false;
            }
            AdvertiseSettings settings = buildAdvertiseSettings();
            // The scan response carries neither the device name nor the TX power, so all payload
            // is in the main advertisement data.
            AdvertiseData responseData = new AdvertiseData.Builder()
                    .setIncludeDeviceName(false)
                    .setIncludeTxPowerLevel(false)
                    .build();
            AdvertiseData data;
            data = buildAdvertiseData(scaleMac, modelId, unit);
            if (data == null) {
                String log = LogUtil.formatMessage(new Object[]{"QNAdvertiseManager", "advertise 发送广播时，构建扫描数据失败"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", log);
                }
                return false;
            }

            // The forced path clears the flag and then falls through to the stop-and-start below
            // without comparing UUIDs.
            if (forceRestart) {
                String log = LogUtil.formatMessage(new Object[]{"QNAdvertiseManager", "advertise 发送广播时，强制重新启动广播"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", log);
                }
                forceRestart = false;
            } else {
                // Only the first service UUID string is compared, and buildAdvertiseData adds
                // exactly one. If it is the same as the running one, nothing is restarted and true
                // is returned.
                if (lastData == null || !lastData.getServiceUuids().get(0).toString().equals(data.getServiceUuids().get(0).toString())) {
                    if (advertising) {
                        // Stopping first matters because stopAdvertising nulls lastData and clears
                        // advertising, so both are reassigned only after this call.
                        stopAdvertising(context);
                    }
                    advertiser.startAdvertising(settings, data, responseData, advertiseCallback);
                    lastData = data;
                    advertising = true;
                    return true;
                }
                LogUtil.logDebug("QNAdvertiseManager", "advertise 发送广播时，发送的重复广播数据，无需重新启动");
                return true;
            }
            if (advertising) {
                stopAdvertising(context);
            }

            advertiser.startAdvertising(settings, data, responseData, advertiseCallback);
            lastData = data;
            advertising = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Raw hex is "fefe", then the six MAC parts in reverse order, then modelId, a two-digit unit,
     * and ten zeros. For example, MAC A1:B2:C3:D4:E5:F6 with modelId 0001 and unit 1 gives fefe +
     * F6E5D4C3B2A1 + 0001 + 01 + 0000000000, which is 32 hex digits. That string goes through
     * AppUtils.formatUuid, and the result must parse with UUID.fromString. Any failure returns
     * null.
     */
    public final AdvertiseData buildAdvertiseData(String mac, String modelId, int unit) {
        UUID uuid;
        if (TextUtils.isEmpty(mac)) {
            LogUtil.logDebug("ConvertUtils", "buildUuid时mac为空");
            uuid = null;
        } else {
            String[] macParts = mac.split(":");
            // The MAC must split into exactly six colon-separated parts; any other count logs and
            // yields null.
            if (macParts != null && macParts.length == 6) {
                // fefe + 倒序的秤MAC
                String hex = "fefe";
                for (int index = macParts.length - 1; index >= 0; index--) {
                    hex = hex + macParts[index];
                }
                String withModel = hex + modelId;
                String unitHex = Integer.toHexString(unit);
                // The unit is padded only when it is one hex digit: 1 becomes "01" and 255 stays
                // "ff". A value of 256 or more gives three or more digits and lengthens the raw
                // string.
                String raw = withModel + (unitHex.length() == 1 ? "0" + unitHex : unitHex) + "0000000000";
                String uuidStr = AppUtils.formatUuid(raw);
                if (!TextUtils.isEmpty(uuidStr)) {
                    String log = LogUtil.formatMessage(new Object[]{"ConvertUtils", "buildUuid时数据为:" + uuidStr});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", log);
                    }
                    try {
                        // A string that does not parse makes UUID.fromString throw
                        // IllegalArgumentException, which is caught here and turned into a null
                        // UUID.
                        uuid = UUID.fromString(uuidStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                        String errorLog = LogUtil.formatMessage(new Object[]{"ConvertUtils", "buildUuid时总数据异常:" + raw});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", errorLog);
                        }
                        uuid = null;
                    }
                } else {
                    uuid = null;
                }
            } else {
                LogUtil.logDebug("ConvertUtils", "buildUuid时mac数据异常:" + mac);
                uuid = null;
            }
        }
        // Every failure branch above ends here with a null UUID, so a single log line records all
        // three inputs.
        if (uuid == null) {
            String log = LogUtil.formatMessage(new Object[]{"QNAdvertiseManager", "buildScanData失败，mac:" + mac + ";modelId:" + modelId + ";unit:" + unit});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", log);
            }
            return null;
        }
        return new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                //广播UUID
                .addServiceUuid(new ParcelUuid(uuid))
                .setIncludeTxPowerLevel(false)
                .build();
    }

    // 广播UUID：倒序秤MAC + modelId + 单位字节 + 手机MAC后三字节 + 秒级时间戳
    public final AdvertiseData buildAppAdvertiseData(String mac, String modelId, int unit, boolean isFullOpenBase, boolean isOpenSpecBase, int baseNo) {
        // The UUID packs the reversed scale MAC (12 hex digits), modelId, one unit byte, the last
        // three phone-MAC octets and a four-byte seconds timestamp. With a four-character modelId
        // that is 12+4+2+6+8 = 32 hex digits. The phone MAC from AppUtils.getAppMac must also have
        // six parts.
        String appMac = AppUtils.getAppMac();
        String appMacLog = LogUtil.formatMessage(new Object[]{"appMac=" + appMac});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", appMacLog);
        }
        UUID uuid;
        if (TextUtils.isEmpty(mac)) {
            LogUtil.logDebug("ConvertUtils", "buildUuidQS1时mac为空");
            uuid = null;
        } else {
            String[] macParts = mac.split(":");
            if (macParts != null && macParts.length == 6) {
                String[] appMacParts = appMac.split(":");
                if (appMacParts != null && appMacParts.length == 6) {
                    // 手机MAC的后三个字节，倒序
                    String appMacTail = appMacParts[5] + appMacParts[4] + appMacParts[3];
                    String hex = "";
                    for (int index = macParts.length - 1; index >= 0; index--) {
                        hex = hex + macParts[index];
                    }
                    String withModel = hex + modelId;
                    String unitStr;
                    // isOpenSpecBase takes priority over isFullOpenBase. With baseNo 3 and unit 1,
                    // (3<<4 & 0xff) | (1 & 3) = 0x31, giving "31". The full-open case with unit 2
                    // gives 2 | 0xf0 = "f2". Otherwise the plain unit is used, as in
                    // buildAdvertiseData.
                    if (isOpenSpecBase) {
                        // 高4位为基站号，低2位为单位
                        unitStr = Integer.toHexString(baseNo << 4 & 0xff | unit & 3);
                    } else if (!isFullOpenBase) {
                        unitStr = Integer.toHexString(unit);
                    } else {
                        unitStr = Integer.toHexString(unit & 3 | 0xf0);
                    }
                    LogUtil.logDebug("ConvertUtils", "unitStr:" + unitStr);
                    String prefix = withModel + (unitStr.length() == 1 ? "0" + unitStr : unitStr) + appMacTail;
                    // Seconds since the epoch, taken from the current time in milliseconds.
                    long seconds = Calendar.getInstance().getTimeInMillis() / 1000L;
                    // 秒级时间戳，低字节在前
                    String raw = prefix + String.format("%02X", Integer.valueOf((int) (seconds & 0xffL)))
                            + String.format("%02X", Integer.valueOf((int) (seconds >> 8 & 0xffL)))
                            + String.format("%02X", Integer.valueOf((int) (seconds >> 16 & 0xffL)))
                            + String.format("%02X", Integer.valueOf((int) (seconds >> 24 & 0xffL)));
                    String uuidStr = AppUtils.formatUuid(raw);
                    if (!TextUtils.isEmpty(uuidStr)) {
                        String log = LogUtil.formatMessage(new Object[]{"ConvertUtils", "buildUuidQS1时数据为:" + uuidStr});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", log);
                        }
                        try {
                            uuid = UUID.fromString(uuidStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.logDebug("ConvertUtils", "buildUuidQS1时总数据异常:" + raw);
                            uuid = null;
                        }
                    } else {
                        uuid = null;
                    }
                } else {
                    LogUtil.logDebug("ConvertUtils", "buildUuidQS1时APPmca数据异常:" + mac);
                    uuid = null;
                }
            } else {
                LogUtil.logDebug("ConvertUtils", "buildUuidQS1时mac数据异常:" + mac);
                uuid = null;
            }
        }
        // Unlike buildAdvertiseData, this failure path logs through logDebug only.
        if (uuid == null) {
            LogUtil.logDebug("QNAdvertiseManager", "buildScanDataQS1，mac:" + mac + ";modelId:" + modelId + ";unit:" + unit);
            return null;
        }
        return new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .addServiceUuid(new ParcelUuid(uuid))
                .setIncludeTxPowerLevel(false)
                .build();
    }

    /**
     * The state fields are cleared only after the platform stop call. The early returns and the
     * exception path leave advertising, lastData and pendingData untouched. Returns true once the
     * stop request is made.
     */
    public boolean stopAdvertising(Context context) {
        try {
            BluetoothAdapter adapter = AppUtils.getBluetoothAdapter(context);
            if (adapter == null) {
                String log = LogUtil.formatMessage(new Object[]{"QNAdvertiseManager", "停止广播时，蓝牙adapter为null"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", log);
                }
                return false;
            }
            if (!AppUtils.isBluetoothOpen(context)) {
                String log = LogUtil.formatMessage(new Object[]{"QNAdvertiseManager", "停止广播时，蓝牙未打开"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", log);
                }
                return false;
            }
            BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
            if (advertiser == null) {
                String log = LogUtil.formatMessage(new Object[]{"QNAdvertiseManager", "停止广播时，advertiser为null"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", log);
                }
                return false;
            }
            // The platform identifies the advertisement to stop by callback, so this must be the
            // same advertiseCallback object passed to startAdvertising.
            advertiser.stopAdvertising(advertiseCallback);
            String log = LogUtil.formatMessage(new Object[]{"QNAdvertiseManager", "停止广播发送"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", log);
            }
            advertising = false;
            forceRestart = false;
            pendingData = null;
            lastData = null;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            String log = LogUtil.formatMessage(new Object[]{"QNAdvertiseManager", "停止广播时失败，错误为：" + e.getMessage()});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", log);
            }
            return false;
        }
    }

    /**
     * The advertisement is non-connectable, uses low latency and high TX power, and a timeout of 0
     * means no time limit, so it runs until stopAdvertising.
     */
    public final AdvertiseSettings buildAdvertiseSettings() {
        AdvertiseSettings.Builder settingsBuilder = new AdvertiseSettings.Builder()
                .setConnectable(false)//不可被连接
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setTimeout(0);
        return settingsBuilder.build();
    }

    public AdvertiseCallback advertiseCallback = new AdvertiseCallback() {

        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            // Resetting lastData makes the next startAdvertising call see no previous UUID and
            // start again, even with identical data.
            advertising = false;
            lastData = null;
            statusListener.release();
            String log = LogUtil.formatMessage(new Object[]{"QNAdvertiseManager", "AdvertiseStatusCallback--onStartFailure:" + errorCode});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", log);
            }
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            // On success the fields stay as startAdvertising set them when the request was issued.
            statusListener.prepare();
            String log = LogUtil.formatMessage(new Object[]{"QNAdvertiseManager", "AdvertiseStatusCallback--onStartSuccess"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", log);
            }
        }
    };

    /**
     * The instance is created when InstanceHolder is first used, and the JVM's class
     * initialisation makes that creation happen once.
     */
    public static class InstanceHolder {
        public static AdvertiseManager instance = new AdvertiseManager();
    }

    /**
     * Compares the first service UUIDs with their last 8 characters removed. In
     * buildAppAdvertiseData those are the timestamp digits, so two app payloads that differ only
     * in time compare equal. Returns false for null data or lists, or for strings of 8 characters
     * or fewer.
     */
    public final boolean isSameUuidPrefix(AdvertiseData oldData, AdvertiseData newData) {
        if (oldData == null || oldData.getServiceUuids() == null || newData.getServiceUuids() == null) {
            return false;
        }
        String oldSuuid = oldData.getServiceUuids().get(0).toString();
        String newSuuid = newData.getServiceUuids().get(0).toString();
        if (oldSuuid.length() > 8 && newSuuid.length() > 8) {
            oldSuuid = oldSuuid.substring(0, oldSuuid.length() - 8);
            newSuuid = newSuuid.substring(0, newSuuid.length() - 8);
            return oldSuuid.equals(newSuuid);
        }
        return false;
    }
}
