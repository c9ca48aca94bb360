/*
 * Runs a Bluetooth LE body-composition scale session: it builds checksummed command frames,
 * decodes what the scale sends back, and republishes the results as local broadcasts through the
 * attached BodyCompositionScale callback. Control comes in through the BLE lifecycle callbacks and
 * through wspReceiver. onConnected creates the decoder and command sender. onDeviceReady then
 * picks one of three paths: firmware update, Wi-Fi scan, or the normal time, location and user
 * sync. onCharacteristicData sends values from four OTA UUIDs to the OTA decoder and everything
 * else to measurement parsing. The methods share measureManager, wspSender, user, scale and
 * callback, and cleanup resets them together with the singleton.
 */
package app.wsp.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ble.log.LogUtil;
import app.ble.payload.CharacteristicData;
import app.ble.payload.ResponseFrame;
import app.ble.payload.FeatureFlags;
import app.scale.ble.ExtraUuids;
import app.scale.measure.BodyCompositionScale;
import app.scale.measure.MeasureListener;
import app.scale.measure.WspDoubleDecoderImpl;
import app.scale.state.ScaleConfigHolder;
import app.scale.state.VisitUserHolder;
import app.scale.wsp.WspCommandSender;
import app.ble.profile.BleProfileService;
import app.util.ByteUtils;
import ble.ota.decoder.OtaDecoder;
import ble.ota.decoder.OtaDecoderImpl;
import ble.ota.decoder.OtaProtocol;

import com.dorverio.dove.utils.AppUtils;
import com.qingniu.qnble.blemanage.profile.BleManager;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleConfig;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.IndicateConfig;
import com.qingniu.scale.model.ScaleMeasuredBean;
import com.qingniu.scale.model.WSPWiFIInfo;
import com.qingniu.scale.model.WspOTAInfo;
import com.qingniu.scale.wsp.model.recieve.UserRegisterResult;
import com.qingniu.scale.wsp.model.recieve.UserVisitResult;
import com.qingniu.scale.wsp.model.send.SyncTime;
import com.qingniu.scale.wsp.model.send.UserInfo;
import com.qingniu.scale.wsp.model.send.VisitUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the BLE profile service, the scale callback of WspBleManager, the MeasureListener of
 * its decoder and the OtaProtocol of the OTA decoder. Those collaborators therefore call back into
 * one object, and several paths cast their listener fields back to WspScaleServiceManager.
 */
public class WspScaleServiceManager extends BleProfileService implements WspBleManager.ScaleCallback, MeasureListener, OtaProtocol {

    /**
     * Created lazily by createBleManager. It supplies the GATT handle, the OTA characteristics and
     * write queue, and the transport that wspSender wraps.
     */
    public WspBleManager bleManager4;
    public BleScale scale;
    /**
     * Null until onConnected; wspReceiver refuses every command while it is null.
     */
    public WspCommandSender wspSender;
    /**
     * Decoder built in onConnected from the scale and user of that moment. onCharacteristicData,
     * the delayed Wi-Fi step and wspReceiver all treat null as not ready, and cleanup nulls it
     * first.
     */
    public WspDoubleDecoderImpl measureManager;
    public BleUser user;
    /**
     * Last value handed to onWriteResult; the 2a9b branch of onCharacteristicData puts it into the
     * sync-complete broadcast.
     */
    public boolean syncResult;
    /**
     * Target of every broadcast in this class; each helper silently does nothing while it is null,
     * and cleanup clears it.
     */
    public BodyCompositionScale callback;
    /**
     * Assigned only in the OTA branch of onDeviceReady; onMtuUpdated and onWriteSuccess do nothing
     * while it is null.
     */
    public OtaDecoder otaDecoder;
    /**
     * Set by onServicesReady and read by onDeviceReady as the first condition of the OTA branch.
     */
    public boolean otaEnabled;
    /**
     * When non-null, onDeviceReady replaces the immediate user sync with a delayed step that
     * handles pending deletions and then configures Wi-Fi.
     */
    public WSPWiFIInfo wifiInfo;
    /**
     * Set after the Wi-Fi scan command is sent; the delayed Wi-Fi step skips configWifi while it
     * is true.
     */
    public boolean wifiScanning;
    // -------------- 单例 ------------
    public static WspScaleServiceManager instance;

    /**
     * Registers wspReceiver for "action_send_wsp_cmd" on the local broadcast manager. Field
     * initializers run before this body, so the registered receiver is already non-null. cleanup
     * unregisters it.
     */
    public WspScaleServiceManager(Context context) {
        super(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_send_wsp_cmd");
        LocalBroadcastManager.getInstance(context).registerReceiver(wspReceiver, filter);
    }

    /**
     * Returns the shared instance, building it with the given context on first use. Later calls
     * ignore their context until cleanup sets instance back to null, after which the next call
     * builds a new manager with its own receiver registration.
     */
    public static WspScaleServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new WspScaleServiceManager(context);
        }
        return instance;
    }

    @Override
    public BleManager createBleManager() {
        // Reuses one WspBleManager for the life of this service, so the GATT handle and OTA queue
        // read elsewhere belong to the same object.
        if (bleManager4 == null) {
            bleManager4 = new WspBleManager(context);
        }
        return bleManager4;
    }

    // This method sets user designated weight units
    public void setWeightUnit(int unit) {
        // Sends the frame 3, 0, unit to the ffe2 characteristic, with the byte-cast sum of those
        // bytes passed to ByteUtils.withChecksum. For unit 1 the bytes are 3, 0, 1 and the sum is
        // 4. Callers first map their stored unit through toUnitCode. wspSender must exist, so this
        // only works after onConnected.
        WspCommandSender sender = this.wspSender;
        ResponseFrame command = ByteUtils.newCommand(sender);
        command.name = "0000ffe2-0000-1000-8000-00805f9b34fb";
        ArrayList<Byte> list = new ArrayList<>();
        list.add((byte) 3);
        list.add((byte) 0);
        list.add((byte) unit);
        // 校验和为所有字节之和
        int checksum = 0;
        // Each Byte unboxes as a signed int, so a byte above 127 adds a negative value. After the
        // cast to byte, the low eight bits still equal those of the unsigned sum: bytes 3, 0, 200
        // give 3 + 0 - 56 = -53, which is the same byte as 203.
        for (int index = 0; index < list.size(); index++) {
            checksum += list.get(index);
        }
        command.payload = ByteUtils.withChecksum((byte) checksum, list, list);
        String message = LogUtil.format(new Object[]{"WspSendManager",
                ByteUtils.appendList(list, new StringBuilder("发送设置体重单位命令："))});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", message);
        }
        ((WspBleManager) sender.manager).sendCommand(command);
    }

    // ---------------------------------发送指令-------------------
    // ---------------------------------广播回调-------------

    /**
     * 分发稳定数据广播
     *
     * @param stableWeight 稳定体重
     */
    public void sendStableWeight(double stableWeight) {
        // Broadcasts only when user.j is set, the same flag that sends syncUserInfo into its fixed
        // 170/9999 branch, and only while a callback is attached. The user field must be non-null
        // here. The weight is boxed to Double, so receivers read the extra as a double.
        if (user.j) {
            BodyCompositionScale callback = this.callback;
            if (callback != null) {
                Double weight = stableWeight;
                Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
                intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", callback.mac);
                intent.putExtra("com.qingniu.scale.constant.STABLE_WEIGHT", weight);
                LocalBroadcastManager.getInstance(callback.context).sendBroadcast(intent);
            }
        }
    }

    /**
     * 分发ota失败广播
     */
    public void sendOtaFailed() {
        // Called from requestOtaMtu when the step before it reports failure; the broadcast carries
        // only the device address.
        BodyCompositionScale callback = this.callback;
        if (callback != null) {
            Intent intent = new Intent("action_ota_failed");
            intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", callback.mac);
            LocalBroadcastManager.getInstance(callback.context).sendBroadcast(intent);
        }
    }

    /**
     * 分发WSP恢复广播
     *
     * @param result true/false
     */
    public void sendWspResetResult(boolean result) {
        // Forwards the reset result with the device address; nothing is sent while no callback is
        // attached.
        BodyCompositionScale callback = this.callback;
        if (callback != null) {
            Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_WSP_RESET_RESULT");
            intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", callback.mac);
            intent.putExtra("com.qingniu.scale.constant.EXTRA_GET_WSP_RESET_RESULT", result);
            LocalBroadcastManager.getInstance(callback.context).sendBroadcast(intent);
        }
    }

    /**
     * 分发ota进度广播
     */
    public void sendOtaProgress(int progress) {
        // Progress goes out as an int extra next to the device address; nothing is sent while no
        // callback is attached.
        BodyCompositionScale callback = this.callback;
        if (callback != null) {
            Intent intent = new Intent("action_ota_progress");
            intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", callback.mac);
            intent.putExtra("extra_ota_progress", progress);
            LocalBroadcastManager.getInstance(callback.context).sendBroadcast(intent);
        }
    }

    /**
     * Handles the scale's answer to the device-information request sent at the end of
     * syncUserInfo. It first resends the weight unit, now letting supportStUnit pick code 5 for
     * unit 16. It then announces the start of interaction and sends each optional setting the
     * scale reports support for, with values taken from the current user's UserInfo.
     */
    public void handleDeviceConfig(FeatureFlags config) {
        // Shared zero byte used as the trailing byte of the two single-flag frames below.
        Byte zero = (byte) 0;
        String message = LogUtil.format(new Object[]{"ScaleWspBleServiceManager",
                "秤端回复支持读取设备信息, 准备改变秤体单位"});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", message);
        }
        BleScaleConfig scaleConfig = ScaleConfigHolder.ScaleConfigInstance.INSTANCE.getConfig();
        if (scaleConfig != null) {
            setWeightUnit(toUnitCode(scaleConfig.a, config.supportStUnit));
        }
        BodyCompositionScale callback = this.callback;
        // Throws NullPointerException when no callback is attached. By then the unit command above
        // has already gone out, but none of the optional settings have.
        Objects.requireNonNull(callback);
        Intent intent = new Intent("com.qingniu.ble.BROADCAST_ON_START_INTERACTING");
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", callback.mac);
        LocalBroadcastManager.getInstance(callback.context).sendBroadcast(intent);
        WspCommandSender sender = this.wspSender;
        UserInfo info = AppUtils.toUserInfo(this.user);
        Objects.requireNonNull(sender);
        if (config.supportScaleControl) {
            int userIndex = info.a;
            int controlType = info.i;
            // info.j is rebuilt from info.k as bit 0 and info.l as bit 1, so both set give 3. The
            // frame is 19, info.i, info.a, then that value.
            info.j = 0;
            if (info.k) {
                info.j = 1;
            }
            if (info.l) {
                info.j |= 2;
            }
            int flags = info.j;
            // These three frames use a bare ResponseFrame instead of ByteUtils.newCommand, but
            // still go out through the sender's manager.
            ResponseFrame command = new ResponseFrame();
            command.name = "0000ffe2-0000-1000-8000-00805f9b34fb";
            ArrayList<Byte> list = new ArrayList<>();
            list.add((byte) 19);
            list.add((byte) controlType);
            list.add((byte) userIndex);
            list.add((byte) flags);
            int checksum = 0;
            for (int index = 0; index < list.size(); index++) {
                checksum += list.get(index);
            }
            command.payload = ByteUtils.withChecksum((byte) checksum, list, list);
            String sendMessage = LogUtil.format(new Object[]{"WspSendManager",
                    ByteUtils.appendList(list, new StringBuilder("scaleControl:"))});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", sendMessage);
            }
            ((WspBleManager) sender.manager).sendCommand(command);
        }
        if (config.supportHideWeight) {
            // Sends 20, then 1 or 0 from info.n, then a zero byte; with info.n true the bytes sum
            // to 21.
            int hideWeight = info.n ? 1 : 0;
            ResponseFrame command = new ResponseFrame();
            command.name = "0000ffe2-0000-1000-8000-00805f9b34fb";
            ArrayList<Byte> list = new ArrayList<>();
            list.add((byte) 20);
            list.add((byte) hideWeight);
            list.add(zero);
            int checksum = 0;
            for (int index = 0; index < list.size(); index++) {
                checksum += list.get(index);
            }
            command.payload = ByteUtils.withChecksum((byte) checksum, list, list);
            String sendMessage = LogUtil.format(new Object[]{"WspSendManager",
                    ByteUtils.appendList(list, new StringBuilder("isHideWeight:"))});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", sendMessage);
            }
            ((WspBleManager) sender.manager).sendCommand(command);
        }
        if (config.supportCloseHeartRate) {
            // Same three-byte shape as the previous frame, with code 21 and the value taken from
            // info.m.
            int closeHeartRate = info.m ? 1 : 0;
            ResponseFrame command = new ResponseFrame();
            command.name = "0000ffe2-0000-1000-8000-00805f9b34fb";
            ArrayList<Byte> list = new ArrayList<>();
            list.add((byte) 21);
            list.add((byte) closeHeartRate);
            list.add(zero);
            int checksum = 0;
            for (int index = 0; index < list.size(); index++) {
                checksum += list.get(index);
            }
            command.payload = ByteUtils.withChecksum((byte) checksum, list, list);
            String sendMessage = LogUtil.format(new Object[]{"WspSendManager",
                    ByteUtils.appendList(list, new StringBuilder("isCloseHeartRate:"))});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", sendMessage);
            }
            ((WspBleManager) sender.manager).sendCommand(command);
        }
    }

    /**
     * With true, it asks for an MTU of 517 on the manager's GATT. onMtuUpdated stores the value it
     * receives as the OTA packet size and starts the transfer. A missing GATT is only logged, and
     * no failure broadcast is sent in that case.
     */
    public void requestOtaMtu(boolean status) {
        if (status) {
            WspBleManager manager = this.bleManager4;
            BluetoothGatt gatt = manager.gatt;
            if (gatt != null) {
                gatt.requestMtu(517);
            } else {
                String message = LogUtil.format(new Object[]{manager.logTag, "otaGatt为null"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", message);
                }
            }
        } else {
            // 进到这步骤表明蓝牙回调返回处理失败
            sendOtaFailed();
        }
    }

    /**
     * Maps the four OTA UUIDs to the manager's characteristics: 8020 command, 8021 status, 8022
     * indicate, 8023 config. It queues the data on otaQueue and asks the manager to send the next
     * queued item, so writes leave in queue order. Any other UUID, or a characteristic the manager
     * has not found, is logged and dropped.
     */
    public void writeCharacteristic(UUID uuid, byte[] data) {
        // ota协议8020 8021 8022 8023
        WspBleManager manager = this.bleManager4;
        // Throws if createBleManager has not run yet.
        Objects.requireNonNull(manager);
        BluetoothGattCharacteristic characteristic;
        if (ExtraUuids.UUID_8020.equals(uuid)) {
            characteristic = manager.commandChar;
        } else if (ExtraUuids.UUID_8021.equals(uuid)) {
            characteristic = manager.statusChar;
        } else if (ExtraUuids.UUID_8022.equals(uuid)) {
            characteristic = manager.indicateChar;
        } else if (ExtraUuids.UUID_8023.equals(uuid)) {
            characteristic = manager.configChar;
        } else {
            characteristic = null;
        }
        if (characteristic != null) {
            CharacteristicData writeData = new CharacteristicData();
            writeData.characteristic = characteristic;
            writeData.data = data;
            manager.otaQueue.add(writeData);
            manager.sendNextOtaData();
        } else {
            String message = LogUtil.format(new Object[]{manager.logTag, "writeData发送命令时bgc为null"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
        }
    }

    /**
     * 发送wifi配置指令
     *
     * @param value 要发送的指令
     */
    public void sendWifiConfig(byte[] value) {
        // Sends the caller's bytes unchanged to fff2. Unlike the ffe2 commands, no checksum is
        // computed here, so the caller must supply the complete frame.
        WspCommandSender sender = this.wspSender;
        ResponseFrame command = ByteUtils.newCommand(sender);
        command.name = "0000fff2-0000-1000-8000-00805f9b34fb";
        command.payload = value;
        String message = LogUtil.format(new Object[]{"WspSendManager",
                ByteUtils.appendBytes(value, new StringBuilder("发送WIFI配置或者服务配置数据命令："))});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", message);
        }
        ((WspBleManager) sender.manager).sendCommand(command);
    }

    // ---------------------------------蓝牙生命周期-------------

    /**
     * 连接成功后,初始化WSP测量
     */
    @Override
    public void onConnected() {
        // The decoder captures scale and user as they are at connect time, so both must be set
        // before connecting. From here on, onCharacteristicData stops discarding data. The sender
        // wraps bleManager4, which createBleManager has already created.
        super.onConnected();
        measureManager = new WspDoubleDecoderImpl(scale, user, this);
        wspSender = new WspCommandSender(bleManager4);
    }

    @Override
    public void onDeviceReady() {
        // Picks the session's work once the device is ready, in this order: firmware update, Wi-Fi
        // scan, or the normal sequence. The normal sequence is time sync, an optional
        // serial-number read, an optional location frame, then the user sync, either at once or
        // after 2 s when Wi-Fi settings are pending.
        super.onDeviceReady();
        // OTA
        WspOTAInfo wspOTAConfig = scale.s;
        Byte one = (byte) 1;
        byte[] otaData = null;
        int versionId = 0;
        // Without OTA info the bytes stay null and the version stays 0, so the OTA branch below
        // cannot run.
        if (null != wspOTAConfig) {
            otaData = wspOTAConfig.f;
            versionId = wspOTAConfig.g;
        }
        // OTA, Wi-Fi scanning and the normal sync are mutually exclusive, and each of the first
        // two returns early. OTA needs onServicesReady(true), firmware bytes and a positive version.
        // The version is cast to one byte, so 256 would be sent as 0.
        if (otaEnabled && null != otaData && 0 < versionId) {
            // The decoder must exist before the start command goes out. Replies on the OTA UUIDs,
            // onMtuUpdated and onWriteSuccess all read otaDecoder.
            otaDecoder = new OtaDecoderImpl(scale, otaData, this);
            WspCommandSender sender = this.wspSender;
            long length = otaData.length;
            ResponseFrame command = ByteUtils.newCommand(sender);
            command.name = "0000ffe2-0000-1000-8000-00805f9b34fb";
            ArrayList<Byte> list = new ArrayList<>();
            // Frame layout: 18, 1, version, four length bytes, then the checksum from
            // withChecksum.
            list.add((byte) 18);
            list.add(one);
            list.add((byte) versionId);
            // Firmware length is written big-endian here. For example, 70000 (0x00011170) goes out
            // as 00 01 11 70. onMtuUpdated() writes the same length little-endian.
            list.add((byte) (int) (length >> 24 & 0xffL));
            list.add((byte) (int) (length >> 16 & 0xffL));
            list.add((byte) (int) (length >> 8 & 0xffL));
            list.add((byte) (int) (length & 0xffL));
            // For a 70000-byte image and version 2 the sum is 18 + 1 + 2 + 0 + 1 + 17 + 112 = 151,
            // which becomes -105 as a byte.
            int checksum = 0;
            for (int index = 0; index < list.size(); index++) {
                checksum += list.get(index);
            }
            command.payload = ByteUtils.withChecksum((byte) checksum, list, list);
            String message = LogUtil.format(new Object[]{"WspSendManager",
                    ByteUtils.appendList(list, new StringBuilder("startBleOTA："))});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            ((WspBleManager) sender.manager).sendCommand(command);
            return;
        }
        // 如果支持Wi-Fi功能
        if (scale.p) {
            WspCommandSender sender = this.wspSender;
            ResponseFrame command = ByteUtils.newCommand(sender);
            command.name = "0000fff2-0000-1000-8000-00805f9b34fb";
            ArrayList<Byte> list = new ArrayList<>();
            list.add((byte) 85);
            list.add((byte) 4);
            list.add(one);
            int checksum = 0;
            for (int index = 0; index < list.size(); index++) {
                checksum += list.get(index);
            }
            command.payload = ByteUtils.withChecksum((byte) checksum, list, list);
            String message = LogUtil.format(new Object[]{"WspSendManager",
                    ByteUtils.appendList(list, new StringBuilder("开启wifi扫描命令："))});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            ((WspBleManager) sender.manager).sendCommand(command);
            // Marks the scan as active so a later delayed Wi-Fi step leaves configWifi alone.
            wifiScanning = true;
            String scanMessage = LogUtil.format(new Object[]{"ScaleWspBleServiceManager", "wsp秤开启了wifi扫描"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", scanMessage);
            }
            return;
        }
        // Time sync goes first on the normal path, before the serial-number, location and user
        // frames, and uses the phone's current time.
        wspSender.syncTime(new Date());
        // 读取SN
        if ((scale.j || scale.h) && scale.n) {
            WspCommandSender sender = this.wspSender;
            ResponseFrame command = ByteUtils.newCommand(sender);
            command.name = "00002a25-0000-1000-8000-00805f9b34fb";
            String message = LogUtil.format(new Object[]{"WspSendManager", "读取SN命令"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            ((WspBleManager) sender.manager).sendCommand(command);
        }
        // bow秤，给秤端发送所在经纬度
        if (null != scale && scale.j) {
            final String latitude = scale.l;
            final String longitude = scale.k;
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                // The pattern accepts an optional sign, up to three digits, an optional point and
                // at least one digit. "31.2304" and "-121.47" pass, while "31.2.3" and "1e5" do
                // not. If either value fails, nothing is sent and only a log line is written.
                Pattern pattern = Pattern.compile("^[-+]?\\d{0,3}\\.?\\d+$");
                Matcher latitudeMatcher = pattern.matcher(latitude);
                Matcher longitudeMatcher = pattern.matcher(longitude);
                if (latitudeMatcher.matches() && longitudeMatcher.matches()) {
                    WspCommandSender sender = this.wspSender;
                    ResponseFrame command = ByteUtils.newCommand(sender);
                    command.name = "0000ffe2-0000-1000-8000-00805f9b34fb";
                    ArrayList<Byte> list = new ArrayList<>();
                    // The frame is 8, followed by the bytes of the latitude string and then those
                    // of the longitude string, with no separator or length byte between them.
                    list.add((byte) 8);
                    byte[] latitudeBytes = AppUtils.stringToBytes(latitude);
                    for (int index = 0; index < latitudeBytes.length; index++) {
                        list.add(latitudeBytes[index]);
                    }
                    byte[] longitudeBytes = AppUtils.stringToBytes(longitude);
                    for (int index = 0; index < longitudeBytes.length; index++) {
                        list.add(longitudeBytes[index]);
                    }
                    int checksum = 0;
                    for (int index = 0; index < list.size(); index++) {
                        checksum += list.get(index);
                    }
                    command.payload = ByteUtils.withChecksum((byte) checksum, list, list);
                    String message = LogUtil.format(new Object[]{"WspSendManager",
                            ByteUtils.appendList(list, new StringBuilder("设置秤端位置信息："))});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                    String locationMessage = LogUtil.format(new Object[]{"WspSendManager",
                            "longitude=" + longitude + "，latitude=" + latitude});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", locationMessage);
                    }
                    ((WspBleManager) sender.manager).sendCommand(command);
                } else {
                    String message = LogUtil.format(new Object[]{"ScaleWspBleServiceManager",
                            "wsp秤bow定制版收到的经纬度格式错误，lat=" + latitude + ",lon=" + longitude});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                }
            }
        }
        // 同步用户信息
        if (wifiInfo == null) {
            syncUserInfo();
        } else {
            Handler handler = this.handler;
            if (handler != null) {
                // Runs 2000 ms later on the service handler; if there is no handler, nothing is
                // scheduled.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // cleanup may run during the delay and null the decoder; in that case the
                        // step is abandoned.
                        if (null == measureManager) {
                            return;
                        }
                        // 有访问用户,先处理访问用户,再进行wifi传递
                        VisitUserHolder holder = VisitUserHolder.INSTANCE;
                        List<VisitUser> visitUsers = holder.visitUsers;
                        if (visitUsers != null && !visitUsers.isEmpty()) {
                            // The pending visit users are copied, then the shared list is cleared
                            // and the holder reset. Each pending deletion is therefore sent once,
                            // even if syncUserInfo checks the holder later.
                            ArrayList<VisitUser> list = new ArrayList<>();
                            list.addAll(visitUsers);
                            visitUsers.clear();
                            holder.visitUsers = null;
                            wspSender.deleteUsers(list);
                        }
                        if (!wifiScanning) {
                            measureManager.configWifi(wifiInfo);
                        }
                    }
                }, 2000L);
            }
        }
    }


    /**
     * 用户同步信息
     *
     */
    public final void syncUserInfo() {
        // Decides how the current user is introduced to the scale. A user with j set takes the
        // fixed 170/9999 branch. A user with index -1 counts as new and is registered with its
        // secret unless pending visit users are deleted first. Any other user with a secret other
        // than -1 is accessed or updated. After a non-new user, it sends nickname and display
        // settings on scales with j set, reads body features, then requests device information or
        // sets the unit directly.
        BleUser user = this.user;
        if (user == null) {
            String message = LogUtil.format(new Object[]{"wsp传入用户对象为空,不进行用户访问等操作"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            return;
        }
        // 新用户时只处理注册或访问,不读取设备信息
        boolean isError = false;
        if (user.j) {
            // 访客模式下,userIndex随便设置一个
            if (!user.i) {
                wspSender.accessUser(170, 9999);
            } else {
                user.index = 170;
                user.secret = 9999;
                wspSender.setUserInfo(AppUtils.toUserInfo(user));
            }
        } else {
            // 如果userIndex为-1,说明是新用户
            if (user.index == -1) {
                VisitUserHolder holder = VisitUserHolder.INSTANCE;
                List<VisitUser> visitUsers = holder.visitUsers;
                // Pending deletions take priority, so no registration is sent on a call that finds
                // visit users waiting.
                if (visitUsers != null && !visitUsers.isEmpty()) {
                    ArrayList<VisitUser> list = new ArrayList<>();
                    list.addAll(visitUsers);
                    visitUsers.clear();
                    holder.visitUsers = null;
                    wspSender.deleteUsers(list);
                } else if (user.secret != -1) {
                    // 没有待处理的用户列表且userKey不为-1,注册用户
                    wspSender.registerUser(this.user.secret);
                }
                // isError marks that the new-user path ran and suppresses everything after the
                // if-chain. A successful registration reply sets index and i, then calls
                // syncUserInfo again. On that second call the user takes the existing-user branch
                // and, with i now true, sends setUserInfo.
                isError = true;
            } else {
                // 老用户
                if (user.secret != -1) {
                    VisitUserHolder holder = VisitUserHolder.INSTANCE;
                    List<VisitUser> visitUsers = holder.visitUsers;
                    if (visitUsers != null && !visitUsers.isEmpty()) {
                        ArrayList<VisitUser> list = new ArrayList<>();
                        list.addAll(visitUsers);
                        visitUsers.clear();
                        holder.visitUsers = null;
                        wspSender.deleteUsers(list);
                    } else {
                        // Reloads this.user, which is the same object as the local user read at
                        // the top.
                        user = this.user;
                        if (!user.i) {
                            wspSender.accessUser(user.index, user.secret);
                        } else {
                            wspSender.setUserInfo(AppUtils.toUserInfo(user));
                        }
                    }
                }
            }
        }
        if (!isError) {
            BleScale scale = this.scale;
            if (scale != null && scale.j) {
                // 进行用户昵称设置
                BleUser currentUser = this.user;
                int userIndex = currentUser.index;
                // Only positive indices get a nickname, so the index 170 qualifies while 0 does
                // not.
                if (userIndex > 0) {
                    String nickName = currentUser.userId;
                    if (nickName != null) {
                        WspCommandSender sender = this.wspSender;
                        int length = nickName.length();
                        String name = this.user.userId;
                        ResponseFrame command = ByteUtils.newCommand(sender);
                        command.name = "0000ffe2-0000-1000-8000-00805f9b34fb";
                        ArrayList<Byte> list = new ArrayList<>();
                        list.add((byte) 9);
                        list.add((byte) userIndex);
                        // 昵称最多5个字符
                        int count = 5;
                        // The length byte is the name length capped at 5: "Tom" gives 3,
                        // "Alexander" gives 5.
                        list.add((byte) (length > 5 ? 5 : length));
                        // The bytes come from the upper-cased name, and at most the first five are
                        // sent. For "tom" the frame is 9, the index, 3, then the first three bytes
                        // of stringToBytes("TOM").
                        String upperName = name.toUpperCase();
                        if (upperName.length() > 0) {
                            byte[] nameBytes = AppUtils.stringToBytes(upperName);
                            if (upperName.length() <= 5) {
                                count = upperName.length();
                            }
                            for (int index = 0; index < count; index++) {
                                list.add(nameBytes[index]);
                            }
                        }
                        int checksum = 0;
                        for (int index = 0; index < list.size(); index++) {
                            checksum += list.get(index);
                        }
                        command.payload = ByteUtils.withChecksum((byte) checksum, list, list);
                        String message = LogUtil.format(new Object[]{"WspSendManager",
                                ByteUtils.appendList(list, new StringBuilder("设置秤端用户名："))});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", message);
                        }
                        ((WspBleManager) sender.manager).sendCommand(command);
                    }
                }
                // 进行指标设置
                IndicateConfig indicateConfig = this.user.indicateConfig;
                if (indicateConfig != null) {
                    WspCommandSender sender = this.wspSender;
                    ResponseFrame command = ByteUtils.newCommand(sender);
                    command.name = "0000ffe2-0000-1000-8000-00805f9b34fb";
                    // Each display option sets one bit, from showUserName at bit 0 up to showVoice
                    // at bit 9. showUserName, showFat and showVoice together give 0x209.
                    int indicateFlags = indicateConfig.showUserName ? 1 : 0;
                    if (indicateConfig.showBmi) {
                        indicateFlags |= 2;
                    }
                    if (indicateConfig.showBone) {
                        indicateFlags |= 4;
                    }
                    if (indicateConfig.showFat) {
                        indicateFlags |= 8;
                    }
                    if (indicateConfig.showMuscle) {
                        indicateFlags |= 0x10;
                    }
                    if (indicateConfig.showWater) {
                        indicateFlags |= 0x20;
                    }
                    if (indicateConfig.showHeartRate) {
                        indicateFlags |= 0x40;
                    }
                    if (indicateConfig.showWeather) {
                        indicateFlags |= 0x80;
                    }
                    if (indicateConfig.weightExtend) {
                        indicateFlags |= 0x100;
                    }
                    if (indicateConfig.showVoice) {
                        indicateFlags |= 0x200;
                    }
                    ArrayList<Byte> list = new ArrayList<>();
                    list.add((byte) 10);
                    list.add((byte) 0);
                    // After 10 and 0, the flags go out low byte first: 0x209 becomes 0x09, 0x02.
                    list.add((byte) (indicateFlags & 0xff));
                    list.add((byte) (indicateFlags >> 8 & 0xff));
                    int checksum = 0;
                    for (int index = 0; index < list.size(); index++) {
                        checksum += list.get(index);
                    }
                    command.payload = ByteUtils.withChecksum((byte) checksum, list, list);
                    String message = LogUtil.format(new Object[]{"WspSendManager",
                            ByteUtils.appendList(list, new StringBuilder("APP设置/读取秤端控制显示指标："))});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                    ((WspBleManager) sender.manager).sendCommand(command);
                }
            }
            // 读取人体成分特征值
            wspSender.readBodyFeatures();
            // When scale.g is set, the device-information request goes out and the unit is set
            // later in handleDeviceConfig, which can use the scale's supportStUnit flag.
            if (this.scale.g) {
                String message = LogUtil.format(new Object[]{"ScaleWspBleServiceManager",
                        "秤端支持读取设备信息, 准备读取支持的具体信息"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", message);
                }
                WspCommandSender sender = this.wspSender;
                ResponseFrame command = ByteUtils.newCommand(sender);
                command.name = "0000ffe2-0000-1000-8000-00805f9b34fb";
                ArrayList<Byte> list = new ArrayList<>();
                list.add((byte) 16);
                list.add((byte) 1);
                list.add((byte) 0);
                list.add((byte) 17);
                // The last byte 17 already equals the sum 16 + 1 + 0, so the list is converted
                // directly instead of going through withChecksum.
                command.payload = AppUtils.toByteArray(list);
                String sendMessage = LogUtil.format(new Object[]{"WspSendManager",
                        ByteUtils.appendList(list, new StringBuilder("读取WSP设备支持信息："))});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", sendMessage);
                }
                ((WspBleManager) sender.manager).sendCommand(command);
            } else {
                String message = LogUtil.format(new Object[]{"ScaleWspBleServiceManager",
                        "秤端不支持读取设备信息，如果设置了仅显示st单位，默认转lb"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", message);
                }
                // Without device information, isST is false, so unit 16 falls back to code 2.
                BleScaleConfig scaleConfig = ScaleConfigHolder.ScaleConfigInstance.INSTANCE.getConfig();
                if (scaleConfig != null) {
                    setWeightUnit(toUnitCode(scaleConfig.a, false));
                }
            }
        }
    }

    /**
     * Maps the stored unit to the code sent to the scale. 8 becomes 3, and 16 becomes 5 when the
     * scale supports st and 2 otherwise. Every other value passes through unchanged, so 1 stays 1.
     */
    public final int toUnitCode(int unit, boolean isST) {
        if (unit == 8) {
            return 3;
        }
        if (unit == 16) {
            if (isST) {
                return 5;
            }
            unit = 2;
        }
        return unit;
    }

    /**
     * 处理收到的蓝牙数据
     */
    @Override
    public void onCharacteristicData(BluetoothGattCharacteristic characteristic, int status) {
        // Entry point for notifications and read results. Null characteristics, empty values and a
        // missing decoder (before onConnected or after cleanup) are ignored. Values from the four
        // OTA UUIDs go to the OTA decoder. Everything else is dispatched on the UUID string to the
        // feature, weight, body-composition, user-control, serial-number or generic response
        // handling.
        if (characteristic == null) {
            return;
        }
        final byte[] value = characteristic.getValue();

        if (null == value || 0 == value.length) {
            return;
        }
        if (null == measureManager) {
            return;
        }
        String receivedMessage = LogUtil.format(new Object[]{"ScaleWspBleServiceManager",
                "收到秤数据:" + LogUtil.toHexString(value)});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", receivedMessage);
        }
        final UUID uuid = characteristic.getUuid();
        if (!ExtraUuids.UUID_8020.equals(uuid)
                && !ExtraUuids.UUID_8021.equals(uuid)
                && !ExtraUuids.UUID_8022.equals(uuid)
                && !ExtraUuids.UUID_8023.equals(uuid)) {
            String wspMessage = LogUtil.format(new Object[]{"ScaleWspBleServiceManager", "进入wsp解析逻辑"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", wspMessage);
            }
            WspDoubleDecoderImpl decoder = this.measureManager;
            Objects.requireNonNull(decoder);
            // The value is read again from the characteristic; the checks above used the first
            // read.
            byte[] data = characteristic.getValue();
            if (data != null) {
                if (characteristic.getUuid().toString().equals("00002a9b-0000-1000-8000-00805f9b34fb")) {
                    // This reply must hold at least four bytes. The four bytes are only copied
                    // into locals, and the whole reply is logged.
                    byte featureByte3 = data[3];
                    byte featureByte2 = data[2];
                    byte featureByte1 = data[1];
                    byte featureByte0 = data[0];
                    String featureMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            ByteUtils.appendBytes(data, new StringBuilder("人体成分支持属性回复结果="))});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", featureMessage);
                    }
                    // The decoder's listener is this service, so both enable commands go through
                    // this wspSender, 2a9d first and then 2a9c.
                    WspCommandSender weightSender = ((WspScaleServiceManager) decoder.listener).wspSender;
                    ResponseFrame weightCommand = ByteUtils.newCommand(weightSender);
                    weightCommand.name = "00002a9d-0000-1000-8000-00805f9b34fb";
                    String weightMessage = LogUtil.format(new Object[]{"WspSendManager", "使能体重数据命令"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", weightMessage);
                    }
                    ((WspBleManager) weightSender.manager).sendCommand(weightCommand);
                    WspScaleServiceManager manager = (WspScaleServiceManager) decoder.listener;
                    WspCommandSender bodySender = manager.wspSender;
                    ResponseFrame bodyCommand = ByteUtils.newCommand(bodySender);
                    bodyCommand.name = "00002a9c-0000-1000-8000-00805f9b34fb";
                    String bodyMessage = LogUtil.format(new Object[]{"WspSendManager", "使能人体成分数据命令"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", bodyMessage);
                    }
                    ((WspBleManager) bodySender.manager).sendCommand(bodyCommand);
                    BleUser currentUser = manager.user;
                    // The sync-complete broadcast goes out only when user.i is set. It carries the
                    // syncResult last stored through onWriteResult().
                    if (currentUser.i) {
                        BodyCompositionScale callback = manager.callback;
                        if (callback != null) {
                            String userId = currentUser.userId;
                            int userIndex = currentUser.index;
                            boolean result = manager.syncResult;
                            Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
                            intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", callback.mac);
                            intent.putExtra("com.qingniu.scale.constant.EXTRA_ON_SYNC_USER_ID", userId);
                            intent.putExtra("com.qingniu.scale.constant.EXTRA_ON_SYNC_USER_INDEX", userIndex);
                            intent.putExtra("com.qingniu.scale.constant.EXTRA_ON_SYNC_USER_RESULT", result);
                            LocalBroadcastManager.getInstance(callback.context).sendBroadcast(intent);
                        }
                    }
                    // The state changes only after both enable commands and the optional
                    // sync-complete broadcast have been issued.
                    decoder.setState(5);
                } else if (characteristic.getUuid().toString().equals("00002a9d-0000-1000-8000-00805f9b34fb")) {
                    // Flag bits, for example 0x50: bit 4 set makes isMultiUser true, bit 5 clear
                    // makes isRealTime true, bit 6 set starts fat measurement, and bit 7 clear
                    // means no heart-rate step.
                    byte flags = data[0];
                    decoder.isMultiUser = (flags >> 4 & 1) == 1;
                    String storedMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            "是否是存储数据：" + decoder.isMultiUser});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", storedMessage);
                    }
                    decoder.isRealTime = (flags >> 5 & 1) == 0;
                    String realTimeMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            "是否是实时数据：" + decoder.isRealTime});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", realTimeMessage);
                    }
                    boolean startFat = (flags >> 6 & 1) == 1;
                    String fatMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            "是否启动测脂：" + startFat});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", fatMessage);
                    }
                    // State 7 is reported when fat measurement starts; otherwise the state becomes
                    // 8 below.
                    int state = 7;
                    boolean startHeartRate = (flags >> 7 & 1) == 1;
                    String heartRateMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            "是否启动心率：" + startHeartRate});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", heartRateMessage);
                    }
                    // A ratio of 0 means the decoder's impedanceScale gave no usable resolution,
                    // and the weight is then reported as 0.0.
                    double ratio = AppUtils.getWeightRatio(decoder.impedanceScale);
                    double weight;
                    if (ratio != 0.0) {
                        // 体重超过250时逐级缩小
                        for (weight = AppUtils.bytesToInt(data[2], data[1]) * ratio; weight > 250.0; weight /= 10.0) {}
                    } else {
                        String ratioMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                                "KG体重分辨率错误，realWeightRatio=" + ratio + "，weightRatio" + decoder.impedanceScale});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", ratioMessage);
                        }
                        weight = 0.0;
                    }
                    // When fat measurement starts, this weight goes out as the stable weight, and
                    // state 7 is set at the end.
                    if (startFat) {
                        ((WspScaleServiceManager) decoder.listener).sendStableWeight(weight);
                    } else {
                        state = 8;
                        // Only when neither fat nor heart rate follows is the packet parsed as a
                        // complete record. With heart rate, the method just sets state 8.
                        if (!startHeartRate) {
                            int length = data.length;
                            byte[] bytes = new byte[length];
                            // Records shorter than 13 bytes are dropped without any state change
                            // or broadcast.
                            if (length < 13) {
                                return;
                            }
                            System.arraycopy(data, 0, bytes, 0, data.length);
                            // Bytes 15 to 17 exist only in records of 18 bytes or more. Otherwise
                            // isPregnantWoman and leftWeight keep the values from earlier records.
                            if (length > 17) {
                                decoder.isPregnantWoman = (bytes[15] & 1) == 1;
                                int left = AppUtils.bytesToInt(bytes[17], bytes[16]);
                                String leftMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                                        "左重量为：" + left});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", leftMessage);
                                }
                                // 255 leaves leftWeight unchanged; any other value is in tenths,
                                // so 523 gives 52.3.
                                if (left != 255) {
                                    decoder.leftWeight = left * 0.1;
                                }
                            }
                            String pregnantMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                                    "isPregnantWoman=" + decoder.isPregnantWoman + ",leftWeight=" + decoder.leftWeight});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", pregnantMessage);
                            }
                            // A real-time record moves to state 6 and is broadcast at once with
                            // connection state 1; it is not kept as a measurement.
                            if (decoder.isRealTime) {
                                decoder.setState(6);
                                MeasureListener listener = decoder.listener;
                                boolean pregnant = decoder.isPregnantWoman;
                                double leftWeight = decoder.leftWeight;
                                BodyCompositionScale callback = ((WspScaleServiceManager) listener).callback;
                                if (callback != null) {
                                    Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
                                    intent.putExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", 1);
                                    intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", callback.mac);
                                    intent.putExtra("com.qingniu.scale.constant.EXTRA_WEIGHT", weight);
                                    intent.putExtra("com.qingniu.scale.constant.EXTRA_IS_PREGNANT_WOMAN", pregnant);
                                    intent.putExtra("com.qingniu.scale.constant.EXTRA_WEIGHT_LEFT", leftWeight);
                                    LocalBroadcastManager.getInstance(callback.context).sendBroadcast(intent);
                                }
                            } else {
                                // BMI is in tenths, so a raw 223 gives 22.3.
                                double bmi = 0.1 * AppUtils.bytesToInt(bytes[12], bytes[11]);
                                Calendar calendar = Calendar.getInstance();
                                // Bytes 3 to 9 hold year, month, day, hour, minute and second.
                                // Calendar months start at 0, hence the minus one.
                                calendar.set(Calendar.YEAR, AppUtils.bytesToInt(bytes[4], bytes[3]));
                                calendar.set(Calendar.MONTH, bytes[5] - 1);
                                calendar.set(Calendar.DAY_OF_MONTH, bytes[6]);
                                calendar.set(Calendar.HOUR_OF_DAY, bytes[7]);
                                calendar.set(Calendar.MINUTE, bytes[8]);
                                calendar.set(Calendar.SECOND, bytes[9]);
                                int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
                                // The zone and daylight offsets are added to the time built from
                                // those fields. In a zone at UTC+8 without daylight saving it
                                // moves 8 hours later.
                                calendar.add(Calendar.MILLISECOND, calendar.get(Calendar.DST_OFFSET) + zoneOffset);
                                int userIndex = bytes[10] & 0xff;
                                long currentTimeMillis = System.currentTimeMillis();
                                // 测量时间晚于当前时间时使用当前时间
                                Date date;
                                // A record dated after the current moment gets the current time
                                // instead.
                                if (calendar.getTimeInMillis() > currentTimeMillis) {
                                    date = new Date(currentTimeMillis);
                                } else {
                                    date = calendar.getTime();
                                }
                                // Records with bit 4 set go into measuredData and bleUser; the
                                // others go into scaleData and user2 and also trigger a
                                // stable-weight broadcast. Both build the data with the current
                                // time, then overwrite it with the record's date. Both tag a copy
                                // of the user with the record's unsigned index from byte 10.
                                if (decoder.isMultiUser) {
                                    decoder.measuredData = decoder.buildScaleData(weight, Calendar.getInstance().getTime(), 0, 0, true);
                                    decoder.bleUser = decoder.copyUser();
                                    decoder.measuredData.setBmi(bmi);
                                    decoder.measuredData.setPregnantWoman(decoder.isPregnantWoman);
                                    decoder.measuredData.setLeftWeight(decoder.leftWeight);
                                    decoder.measuredData.setMeasureTime(date);
                                    decoder.bleUser.index = userIndex;
                                } else {
                                    decoder.scaleData = decoder.buildScaleData(weight, Calendar.getInstance().getTime(), 0, 0, true);
                                    decoder.user2 = decoder.copyUser();
                                    decoder.scaleData.setBmi(bmi);
                                    decoder.scaleData.setPregnantWoman(decoder.isPregnantWoman);
                                    decoder.scaleData.setLeftWeight(decoder.leftWeight);
                                    decoder.scaleData.setMeasureTime(date);
                                    decoder.user2.index = userIndex;
                                    if (!startFat) {
                                        ((WspScaleServiceManager) decoder.listener).sendStableWeight(weight);
                                    }
                                }
                            }
                            String weightDataMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                                    ByteUtils.appendBytes(data, new StringBuilder("体重返回数据："))});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", weightDataMessage);
                            }
                            String clearMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "清除bodyDatas数据"});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", clearMessage);
                            }
                            // A complete weight record clears any body-composition packets still
                            // queued, so they are never merged with later packets. The method
                            // returns here without setting state 8.
                            decoder.pendingResponses.clear();
                            return;
                        }
                    }
                    decoder.setState(state);
                } else if (characteristic.getUuid().toString().equals("00002a9c-0000-1000-8000-00805f9b34fb")) {
                    // Body composition arrives as several notifications, queued here until enough
                    // have arrived to merge.
                    decoder.pendingResponses.offer(data);
                    String bodyDataMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            "人体成分返回数据：" + AppUtils.bytesToHexString(data) + "---数据包数---" + decoder.pendingResponses.size()});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", bodyDataMessage);
                    }
                    // 人体成分数据分包发送,收齐后拼接解析
                    if (decoder.scale.f) {
                        if (decoder.pendingResponses.size() == 3) {
                            byte[] first = decoder.pendingResponses.poll();
                            byte[] second = decoder.pendingResponses.poll();
                            byte[] third = decoder.pendingResponses.poll();
                            int total = first.length + second.length + third.length;
                            byte[] merged = new byte[total];
                            System.arraycopy(first, 0, merged, 0, first.length);
                            System.arraycopy(second, 0, merged, first.length, second.length);
                            System.arraycopy(third, 0, merged, first.length + second.length, third.length);
                            if (total >= 59) {
                                decoder.parseMeasurement(merged, true);
                            }
                        }
                    } else if (decoder.pendingResponses.size() == 2) {
                        byte[] first = decoder.pendingResponses.poll();
                        byte[] second = decoder.pendingResponses.poll();
                        int total = first.length + second.length;
                        byte[] merged = new byte[total];
                        System.arraycopy(first, 0, merged, 0, first.length);
                        System.arraycopy(second, 0, merged, first.length, second.length);
                        if (total >= 39) {
                            decoder.parseMeasurement(merged, false);
                        }
                    }
                } else if (characteristic.getUuid().toString().equals("00002a9f-0000-1000-8000-00805f9b34fb")) {
                    // Only replies starting with 32 are handled. Byte 1 selects registration (1)
                    // or visit (2), and any other value is ignored.
                    if (data[0] == 32) {
                        if (data[1] == 1) {
                            UserRegisterResult result = new UserRegisterResult();
                            boolean success = data[2] == 1;
                            result.success = success;
                            String registerMessage;
                            if (success) {
                                // On success, byte 3 read unsigned becomes the user's index, and i
                                // is set before syncUserInfo runs again, so the second pass takes
                                // the existing-user branch. The register result is broadcast after
                                // that call, for success and failure alike.
                                result.userIndex = data[3] & 0xff;
                                BleUser decoderUser = decoder.user;
                                result.userId = decoderUser.userId;
                                decoderUser.index = data[3] & 0xff;
                                decoderUser.i = true;
                                ((WspScaleServiceManager) decoder.listener).syncUserInfo();
                                registerMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                                        "注册用户成功,userIndex=" + (data[3] & 0xff)});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", registerMessage);
                                }
                            } else {
                                // A failed registration still reports the user id, but the user's
                                // index and i stay unchanged.
                                result.userId = decoder.user.userId;
                                registerMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                                        "注册用户失败，超过秤端最大用户"});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", registerMessage);
                                }
                            }
                            BodyCompositionScale callback = ((WspScaleServiceManager) decoder.listener).callback;
                            if (callback != null) {
                                Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
                                intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", callback.mac);
                                intent.putExtra("com.qingniu.scale.constant.EXTRA_USER_REGISTER_DATA", result);
                                LocalBroadcastManager.getInstance(callback.context).sendBroadcast(intent);
                            }
                        } else if (data[1] == 2) {
                            UserVisitResult result = new UserVisitResult();
                            // The visit result carries the status argument as its index and byte
                            // 2, read unsigned, as the outcome. The log text lists 1 as success, 4
                            // as a wrong index and 5 as a wrong key.
                            result.userIndex = status;
                            result.visitResult = data[2] & 0xff;
                            BodyCompositionScale callback = ((WspScaleServiceManager) decoder.listener).callback;
                            if (callback != null) {
                                Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
                                intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", callback.mac);
                                intent.putExtra("com.qingniu.scale.constant.EXTRA_USER_VISIT_DATA", result);
                                LocalBroadcastManager.getInstance(callback.context).sendBroadcast(intent);
                            }
                            String visitMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                                    "用户(" + status + ")访问结果：" + (data[2] & 0xff)
                                    + "，1-访问成功 4-访问失败(UserIndex 错误）5-访问失败（Key错误)"});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", visitMessage);
                            }
                        }
                    }
                } else if (characteristic.getUuid().toString().equals("00002a25-0000-1000-8000-00805f9b34fb")) {
                    StringBuffer buffer = new StringBuffer();
                    // Each byte becomes one char, so an ASCII serial number comes through
                    // unchanged.
                    for (int index = 0; index < data.length; index++) {
                        buffer.append((char) data[index]);
                    }
                    String sn = buffer.toString();
                    String snMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "读取的SN=" + sn});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", snMessage);
                    }
                    BodyCompositionScale callback = ((WspScaleServiceManager) decoder.listener).callback;
                    if (callback != null) {
                        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_SN");
                        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", callback.mac);
                        intent.putExtra("com.qingniu.scale.constant.EXTRA_GET_WSP_BOW_SN", sn);
                        LocalBroadcastManager.getInstance(callback.context).sendBroadcast(intent);
                    }
                } else {
                    // Any other characteristic, including replies to the 2a9e read, goes to the
                    // decoder's generic response parser together with the status.
                    decoder.parseResponse(data, status);
                }
            }
        } else {
            String otaMessage = LogUtil.format(new Object[]{"ScaleWspBleServiceManager",
                    "进入ota解析逻辑：" + uuid.toString()});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", otaMessage);
            }
            // otaDecoder is set only in the OTA branch of onDeviceReady, and the cast relies on it
            // being the OtaDecoderImpl created there.
            OtaDecoder decoder = this.otaDecoder;
            byte[] otaValue = characteristic.getValue();
            ((OtaDecoderImpl) decoder).onDataReceived(uuid, otaValue);
        }
    }

    /**
     * wsp多模称准备好读取体重值
     */
    @Override
    public void onSyncDone() {
        // Tells the consumer that stored weight and body data can now be read; nothing is sent
        // without a callback.
        BodyCompositionScale callback = this.callback;
        if (callback != null) {
            Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_ON_READY_READ_WEIGHT_BODY_DATA");
            intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", callback.mac);
            LocalBroadcastManager.getInstance(callback.context).sendBroadcast(intent);
        }
    }

    /**
     * 断开后需要将没有发布的秤数据进行发布
     */
    @Override
    public void onDisconnected() {
        // Records still held by the decoder are published through onMeasuredList before the list
        // is cleared. Without a callback they are lost when the list is cleared.
        super.onDisconnected();
        if (measureManager == null) {
            return;
        }
        if (!measureManager.measuredList.isEmpty()) {
            onMeasuredList(measureManager.measuredList);
            measureManager.measuredList.clear();
        }
    }

    @Override
    public void onMeasured(ScaleMeasuredBean entity) {
    }

    @Override
    public void onMeasuredList(List<ScaleMeasuredBean> entities) {
        // Without a callback nothing is published. When scale.f is set, a null or empty list ends
        // here, and each entry with an index from 1 to 254 is also broadcast singly. For indices
        // 0, 3 and 255, only the entry with 3 goes out singly, while all three are passed on as
        // stored data. Otherwise the list is passed on exactly as given.
        if (callback == null) {
            return;
        }
        if (scale.f) {
            if (entities != null && !entities.isEmpty()) {
                ArrayList<ScaleMeasuredBean> list = new ArrayList<>();
                for (ScaleMeasuredBean bean : entities) {
                    int userIndex = bean.bleUser.index;
                    if (userIndex != 255 && userIndex > 0) {
                        callback.broadcastMeasured(bean);
                    }
                    list.add(bean);
                }
                entities = list;
            } else {
                return;
            }

        }
        callback.broadcastStoreData(entities);
    }

    @Override
    public void onRealtimeWeight(double weight, double left) {
        // Forwards the total and left weights to the callback when one is attached.
        if (null != callback) {
            callback.broadcastWeight(weight, left);
        }
    }

    @Override
    public void onStatusChanged(int newState) {
        LogUtil.d("ScaleWspBleServiceManager", "onMeasureStateChange--newState:" + newState);
        // State changes are logged even after disconnection, but broadcast only while connected.
        if (!connected) {
            return;
        }
        if (null != callback) {
            callback.broadcastConnectionState(newState);
        }
    }

    /**
     * 开始OTA
     */
    @Override
    public void onMtuUpdated(int commandValue) {
        // Starts the firmware transfer. The received value becomes the OTA packet size, a type-1
        // packet carrying the firmware length is built, the start broadcast goes out, and the
        // packet is queued for 8022. Nothing happens when no OTA decoder exists.
        OtaDecoder decoder = this.otaDecoder;
        if (decoder != null) {
            ((OtaDecoderImpl) decoder).packetSize = commandValue;
            OtaDecoderImpl otaDecoderImpl = (OtaDecoderImpl) decoder;
            // For 70000 (0x00011170) the four length bytes are 70 11 01 00.
            long length = otaDecoderImpl.firmware.length;
            // 固件长度按小端序写入
            byte[] packet = otaDecoderImpl.buildPacket(1,
                    new byte[]{(byte) (int) (length & 0xffL), (byte) (int) (length >> 8 & 0xffL),
                            (byte) (int) (length >> 16 & 0xffL), (byte) (int) (length >> 24 & 0xffL)});
            String message = LogUtil.format(new Object[]{"OTADecoderImpl",
                    ByteUtils.appendBytes(packet, new StringBuilder("postCommandStart: "))});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            // callback4 is this service, reached through the decoder, so the broadcast and the
            // write both use this object's state.
            BodyCompositionScale callback = ((WspScaleServiceManager) otaDecoderImpl.callback4).callback;
            if (callback != null) {
                Intent intent = new Intent("action_ota_start");
                intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", callback.mac);
                LocalBroadcastManager.getInstance(callback.context).sendBroadcast(intent);
            }
            OtaProtocol protocol = otaDecoderImpl.callback4;
            UUID uuid = ExtraUuids.UUID_8022;
            ((WspScaleServiceManager) protocol).writeCharacteristic(uuid, packet);
        }
    }

    @Override
    public void onServicesReady(boolean otaReady) {
        // Records whether the OTA services were found; onDeviceReady reads the flag when choosing
        // the OTA branch.
        this.otaEnabled = otaReady;
    }

    @Override
    public void onWriteSuccess(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Only successful writes to 8020 wake the waiting OTA sender. Writes to other
        // characteristics, and any write while no OTA decoder exists, are ignored. signal is
        // called with the lock held, as Condition implementations may require.
        OtaDecoder decoder = this.otaDecoder;
        if (decoder != null) {
            OtaDecoderImpl otaDecoderImpl = (OtaDecoderImpl) decoder;
            UUID uuid = characteristic.getUuid();
            // 写入成功后唤醒等待中的OTA发送
            if (ExtraUuids.UUID_8020.equals(uuid)) {
                otaDecoderImpl.lock.lock();
                otaDecoderImpl.ackCondition.signal();
                otaDecoderImpl.lock.unlock();
            }
        }
    }

    @Override
    public void onWriteResult(boolean result) {
        // The stored value is what the sync-complete broadcast reports the next time the 2a9b
        // reply arrives.
        this.syncResult = result;
    }

    @Override
    public void cleanup() {
        // Nulling the decoder first makes onCharacteristicData, the delayed Wi-Fi step and the
        // receiver all treat the session as inactive.
        measureManager = null;
        WspBleManager manager = this.bleManager4;
        BluetoothGattCharacteristic primaryCharacteristic = manager.weightChar;
        // manager.b is called for each of the two notify characteristics the manager has found.
        if (primaryCharacteristic != null) {
            manager.b(primaryCharacteristic);
        }
        BluetoothGattCharacteristic secondaryCharacteristic = manager.bodyCompNotifyChar;
        if (secondaryCharacteristic != null) {
            manager.b(secondaryCharacteristic);
        }
        // c is called only while connected; the flag is cleared either way.
        if (connected) {
            this.bleManager4.c();
        }
        connected = false;
        BodyCompositionScale callback = this.callback;
        if (callback != null) {
            // State 0 is broadcast before the callback is dropped, so the consumer hears that the
            // session has ended.
            callback.broadcastConnectionState(0);
        }
        deviceAddress = null;
        this.callback = null;
        // Removes the registration made in the constructor, so commands sent after cleanup are not
        // received.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(wspReceiver);
        String message = LogUtil.format(new Object[]{"秤连接服务onDestroy"});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", message);
        }
        super.cleanup();
        // Clearing the singleton makes the next getInstance build a new manager with a fresh
        // receiver registration.
        instance = null;
    }

    // ------------广播处理-----------------

    /**
     * 接收来自外部的控制整个service的部分行为广播
     */
    public BroadcastReceiver wspReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "action_send_wsp_cmd" is handled. The int extra selects the command, and a
            // missing extra gives 0, which matches no case.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_send_wsp_cmd":
                    int cmd = intent.getIntExtra("extra_wsp_cmd_type", 0);
                    // Commands are dropped with a log line unless the service is connected and
                    // both the sender and the decoder exist, that is, between onConnected and
                    // cleanup.
                    if (!connected || null == wspSender || null == measureManager) {
                        String message = LogUtil.format(new Object[]{"ScaleWspBleServiceManager",
                                "发送双模称交互命令，但是双模称未连接"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", message);
                        }
                        return;
                    }
                    switch (cmd) {
                        case 800: {
                            // 800 syncs the scale clock to the time carried in the SyncTime extra.
                            SyncTime syncTime = intent.getParcelableExtra("extra_type_sync_time");
                            if (null != syncTime) {
                                wspSender.syncTime(syncTime.a);
                            } else {
                                String message = LogUtil.format(new Object[]{"ScaleWspBleServiceManager",
                                        "设置时间，但是传递的对象为空"});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", message);
                                }
                            }
                            break;
                        }
                        case 801: {
                            // 801 registers with the given value. A missing extra yields -1, which
                            // is rejected, so -1 itself can never be sent.
                            int userIndex = intent.getIntExtra("extra_type_user_register", -1);
                            if (-1 != userIndex) {
                                wspSender.registerUser(userIndex);
                                // The value sent is also stored in user.secret, which syncUserInfo
                                // later passes to registerUser and visitUser.
                                user.secret = userIndex;
                            } else {
                                String message = LogUtil.format(new Object[]{"ScaleWspBleServiceManager",
                                        "注册用户，但是传递参数为空"});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", message);
                                }
                            }
                            break;
                        }
                        case 802: {
                            // 802 sends an access request with the two values carried in
                            // VisitUser.
                            VisitUser visitUser = intent.getParcelableExtra("extra_type_user_visit");
                            if (visitUser != null) {
                                wspSender.accessUser(visitUser.a, visitUser.b);
                            } else {
                                String message = LogUtil.format(new Object[]{"ScaleWspBleServiceManager",
                                        "访问用户，但是传递参数为空"});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", message);
                                }
                            }
                            break;
                        }
                        case 809: {
                            // 809 reads 2a9e with an empty frame; the reply falls through to the
                            // decoder's generic parser.
                            ResponseFrame command = new ResponseFrame();
                            command.name = "00002a9e-0000-1000-8000-00805f9b34fb";
                            String sendMessage = LogUtil.format(new Object[]{"WspSendManager", "读取体重支持特征命令"});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", sendMessage);
                            }
                            ((WspBleManager) wspSender.manager).sendCommand(command);
                            String message = LogUtil.format(new Object[]{"ScaleWspBleServiceManager", "读取用户体重特征值"});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", message);
                            }
                            break;
                        }
                        case 810: {
                            // 810 repeats the body-feature read that syncUserInfo performs, so its
                            // reply again enables data and sets state 5.
                            wspSender.readBodyFeatures();
                            String message = LogUtil.format(new Object[]{"ScaleWspBleServiceManager", "读取人体成分特征值"});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", message);
                            }
                            break;
                        }
                        case 813: {
                            ArrayList<VisitUser> userArrayList = intent.getParcelableArrayListExtra("extra_type_user_list_delete");
                            if (userArrayList != null && !userArrayList.isEmpty()) {
                                String message = LogUtil.format(new Object[]{"ScaleWspBleServiceManager",
                                        "删除多个用户，userArrayList=" + userArrayList.toString()});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", message);
                                }
                                // 813 handles each user in turn: an access request with its index
                                // and key, then a delete frame on 2a9f addressed through
                                // command.index. The delete payload comes from withChecksum with
                                // the byte 3 and an empty list.
                                WspCommandSender sender = wspSender;
                                Objects.requireNonNull(sender);
                                // 逐个访问用户后发送删除命令
                                for (VisitUser visitUser : userArrayList) {
                                    int userIndex = visitUser.a;
                                    sender.accessUser(userIndex, visitUser.b);
                                    ResponseFrame command = new ResponseFrame();
                                    command.index = userIndex;
                                    command.name = "00002a9f-0000-1000-8000-00805f9b34fb";
                                    ArrayList<Byte> list = new ArrayList<>();
                                    command.payload = ByteUtils.withChecksum((byte) 3, list, list);
                                    String sendMessage = LogUtil.format(new Object[]{"WspSendManager",
                                            ByteUtils.appendList(list, new StringBuilder("删除用户命令:"))});
                                    if (LogUtil.enabled) {
                                        Log.e("qn-ble-log", sendMessage);
                                    }
                                    ((WspBleManager) sender.manager).sendCommand(command);
                                }
                            } else {
                                String message = LogUtil.format(new Object[]{"ScaleWspBleServiceManager",
                                        "删除多个用户，但是传递对象为空"});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", message);
                                }
                            }
                            break;
                        }
                        case 814: {
                            // 814 writes the caller's UserInfo as given, without touching the
                            // stored user.
                            UserInfo userInfo = intent.getParcelableExtra("extra_type_user_info_modify");
                            if (null != userInfo) {
                                wspSender.setUserInfo(userInfo);
                            } else {
                                String message = LogUtil.format(new Object[]{"ScaleWspBleServiceManager",
                                        "修改用户信息，但是传递对象为空"});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", message);
                                }
                            }
                            break;
                        }
                        case 815: {
                            // 815 asks for the Wi-Fi connection state over fff2 with a frame built
                            // by AppUtils.buildCommand.
                            ResponseFrame command = new ResponseFrame();
                            command.name = "0000fff2-0000-1000-8000-00805f9b34fb";
                            command.payload = AppUtils.buildCommand(118, 1);
                            String sendMessage = LogUtil.format(new Object[]{"WspSendManager",
                                    ByteUtils.appendBytes(command.payload, new StringBuilder("查询WIFI连接命令："))});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", sendMessage);
                            }
                            ((WspBleManager) wspSender.manager).sendCommand(command);
                            break;
                        }
                        case 816: {
                            // Unlike 813, 816 hands the whole list to deleteUsers in one call.
                            ArrayList<VisitUser> deleteUserArrayList = intent.getParcelableArrayListExtra("EXTRA_TYPE_USER_DEFINED_LIST_DELETE");
                            if (deleteUserArrayList != null && !deleteUserArrayList.isEmpty()) {
                                String message = LogUtil.format(new Object[]{"ScaleWspBleServiceManager",
                                        "自定义删除多个用户，deleteUserArrayList=" + deleteUserArrayList.toString()});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", message);
                                }
                                wspSender.deleteUsers(deleteUserArrayList);
                            } else {
                                String message = LogUtil.format(new Object[]{"ScaleWspBleServiceManager",
                                        "自定义删除多个用户，但是传递对象为空"});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", message);
                                }
                            }
                            break;
                        }
                        case 817:
                            wspSender.queryWifiState();
                            break;
                        case 818: {
                            // 818 sends the newest weight for the current user. A missing extra
                            // defaults to 0.0 and is rejected.
                            double newestWeight = intent.getDoubleExtra("EXTRA_TYPE_UPDATE_MEASURE_RECORD", 0.0);
                            if (0 != newestWeight) {
                                WspCommandSender sender = wspSender;
                                int userIndex = user.index;
                                ResponseFrame command = ByteUtils.newCommand(sender);
                                command.name = "0000ffe2-0000-1000-8000-00805f9b34fb";
                                // 体重以0.05为单位
                                int weightValue = (int) (newestWeight / 0.05);
                                ArrayList<Byte> list = new ArrayList<>();
                                list.add((byte) 7);
                                list.add((byte) userIndex);
                                list.add((byte) (weightValue & 0xff));
                                list.add((byte) (weightValue >> 8 & 0xff));
                                int checksum = 0;
                                for (int index = 0; index < list.size(); index++) {
                                    checksum += list.get(index);
                                }
                                command.payload = ByteUtils.withChecksum((byte) checksum, list, list);
                                String sendMessage = LogUtil.format(new Object[]{"WspSendManager",
                                        ByteUtils.appendList(list, new StringBuilder("更新用户最新测量记录："))});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", sendMessage);
                                }
                                ((WspBleManager) sender.manager).sendCommand(command);
                            } else {
                                String message = LogUtil.format(new Object[]{"ScaleWspBleServiceManager",
                                        "自定义更新用户最新测量记录，但是传递体重为0"});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", message);
                                }
                            }
                            break;
                        }
                        case 819: {
                            // 819 needs both a non-zero version and a non-zero size. Its frame
                            // starts with 4, unlike the 18 used in the OTA branch of
                            // onDeviceReady, and carries the size big-endian, so 70000 becomes 00
                            // 01 11 70.
                            int version = intent.getIntExtra("EXTRA_TYPE_START_OTA_VERSION", 0);
                            long size = intent.getLongExtra("EXTRA_TYPE_START_OTA_OTHER", 0L);
                            if (0 != version && 0 != size) {
                                WspCommandSender sender = wspSender;
                                ResponseFrame command = ByteUtils.newCommand(sender);
                                command.name = "0000ffe2-0000-1000-8000-00805f9b34fb";
                                ArrayList<Byte> list = new ArrayList<>();
                                list.add((byte) 4);
                                list.add((byte) 1);
                                list.add((byte) version);
                                // Masking with ~0xffffff keeps bits 24 and up; after the shift,
                                // the cast to byte keeps only bits 24 to 31.
                                list.add((byte) (int) ((~0xffffffL & size) >> 24));
                                list.add((byte) (int) ((0xff0000L & size) >> 16));
                                list.add((byte) (int) ((0xff00L & size) >> 8));
                                list.add((byte) (int) (0xffL & size));
                                int checksum = 0;
                                for (int index = 0; index < list.size(); index++) {
                                    checksum += list.get(index);
                                }
                                command.payload = ByteUtils.withChecksum((byte) checksum, list, list);
                                String sendMessage = LogUtil.format(new Object[]{"WspSendManager",
                                        ByteUtils.appendList(list, new StringBuilder("设置OTA命令："))});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", sendMessage);
                                }
                                ((WspBleManager) sender.manager).sendCommand(command);
                            } else {
                                String message = LogUtil.format(new Object[]{"ScaleWspBleServiceManager",
                                        "自定义OTA升级命令参数错误，version=" + version + ",other=" + size});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", message);
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
