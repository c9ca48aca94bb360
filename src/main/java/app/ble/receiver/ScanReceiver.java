/*
 * Follows one scan with a fixed id through start, stop, failure and device-found broadcasts and
 * reports each to a ScaleListener. Start and stop flip the scanning flag, clear the device cache
 * and arm or cancel a timeout, posted on the supplied handler, that calls stopScan. Each found
 * advert must pass a chain of filters: known model or height-scale name, model table or
 * connect-other flag, excluded names, allowed-name list, and a one-to-one ownership check. It then
 * goes down one of three paths. Broadcast and kitchen scales are built into their own device types
 * and reported straight away. Other scales are cached by mac and reported according to the config
 * captured at construction.
 */
package app.ble.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import app.ble.api.ScanConfig2;
import app.ble.constant.ScaleNameRegistry;
import app.ble.log.LogUtil;
import app.ble.model.DeviceModelData;
import app.ble.scale.ScaleAdvertParser;
import app.scale.ble.BleUuids;
import app.scale.device.ScaleLifecycle;
import sdk.config.AppContextHolder;
import sdk.config.SdkConfig;
import sdk.util.DeviceRegistry;
import scalelib.sdk.api.callback.ScaleListener;

import com.dorverio.dove.utils.AppUtils;
import com.qingniu.qnble.scanner.ScanResult;
import com.qingniu.scale.model.BaseBroadcastData;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 扫描广播接收器：处理开始扫描、停止扫描、扫描失败和发现设备
 */
public class ScanReceiver extends BroadcastReceiver implements ScaleLifecycle {

    /**
     * 开始扫描
     */
    private static final String ACTION_START_SCAN = "action_start_scan";
    /**
     * 停止扫描
     */
    private static final String ACTION_STOP_SCAN = "action_stop_scan";
    /**
     * 扫描失败
     */
    private static final String ACTION_SCAN_FAIL = "action_scan_fail";
    /**
     * 发现设备
     */
    private static final String ACTION_DEVICE_APPEAR = "action_device_appear";
    /**
     * 扫描Id
     */
    private static final String EXTRA_QN_BLE_SCAN_ID = "extra_scan_id";
    /**
     * 扫描结果
     */
    private static final String EXTRA_DEVICE_APPEAR = "extra_device_appear";
    /**
     * 扫描错误原因
     */
    private static final String EXTRA_SCAN_FAIL_TYPE = "extra_scan_fail_type";

    /**
     * 当前缓存的蓝牙设备列表
     */
    public List<QNBleDevice> devices = new CopyOnWriteArrayList<QNBleDevice>();
    /**
     * 当前配置
     */
    public ScanConfig2 config;
    /**
     * 扫描超时调度
     */
    public Handler handler;
    /**
     * 扫描回调
     */
    public ScaleListener callback;

    /**
     * Stored to pass to AppUtils.stopScan when the timeout fires.
     */
    public Context context;
    /**
     * Set only by a matching start broadcast and cleared by the stop and fail branches. stopScan
     * itself leaves it unchanged. While it is false, device-found broadcasts are dropped.
     */
    public boolean scanning;

    public ScanReceiver(@NonNull ScaleListener callback, @NonNull Handler handler, @NonNull Context context) {
        this.callback = callback;
        this.handler = handler;
        this.context = context;
        // Captured once here. If SdkConfig later gets a different config object, this field does
        // not see it.
        this.config = SdkConfig.Holder.instance.config;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {

            /**
             * 开始扫描
             */
            case ACTION_START_SCAN:
                /**
                 * 开始扫描
                 */
                String id_A = intent.getStringExtra(EXTRA_QN_BLE_SCAN_ID);
                // Start broadcasts with another scan id are ignored, so they neither reset this
                // cache nor fire onStartScan.
                if (id_A != null && id_A.equals("qn-sdk-scan")) {
                    scanning = true;
                    // Clearing the cache means that, with allowUpdate off, every device counts as
                    // new again in the new scan.
                    devices.clear();
                    callback.onStartScan();

                    // Cancels a timeout left from an earlier scan before arming the new one, so a
                    // restart gets the full timeout instead of the old remainder.
                    handler.removeCallbacks(scanTimeoutTask);// 重置扫描超时

                    // Zero means no timeout. Any other value below 3000, negatives included, is
                    // raised to 3000. For example, 1500 or -1 becomes 3000, 5000 stays 5000, and 0
                    // posts nothing.
                    int scan = config.scanTimeout;
                    // 所有扫描时间都不能小于3000毫秒
                    if (scan != 0 && scan < 3000) {
                        scan = 3 * 1000;
                    }
                    if (scan != 0) {
                        handler.postDelayed(scanTimeoutTask, scan);
                    }

                    LogUtil.logDebug("DeviceReceiver", "开始扫描，清除设备缓存");

                }

                break;
            /**
             * 停止扫描
             */
            case ACTION_STOP_SCAN:
                /**
                 * 停止扫描
                 */
                String id_B = intent.getStringExtra(EXTRA_QN_BLE_SCAN_ID);
                // Uses the same scan id check as start, so stops for other scans leave the flag,
                // cache and timeout untouched.
                if (id_B != null && id_B.equals("qn-sdk-scan")) {
                    devices.clear();
                    callback.onStopScan();
                    scanning = false;
                    handler.removeCallbacks(scanTimeoutTask);
                    LogUtil.logDebug("DeviceReceiver", "停止扫描，清除设备缓存");
                }

                break;
            /**
             * 扫描失败
             */
            case ACTION_SCAN_FAIL:

                // Unlike start and stop, failure is handled without checking the scan id.
                scanning = false;
                devices.clear();
                handler.removeCallbacks(scanTimeoutTask);

                // A missing extra gives 0, which is still reported. Only type 6 skips onScanFail,
                // though the cache and timeout are reset for it too.
                int type = intent.getIntExtra(EXTRA_SCAN_FAIL_TYPE, 0);
                // 失败类型为6时不回调
                if (type != 6) {
                    callback.onScanFail(type);
                    boolean debug = LogUtil.enabled;
                }

                break;
            /**
             * 发现设备
             */
            case ACTION_DEVICE_APPEAR:
                // Adverts before a matching start, or after a stop or failure, are discarded
                // without logging.
                if (!scanning) {
                    return;
                }

                ScanResult scanResult = intent.getParcelableExtra(EXTRA_DEVICE_APPEAR);
                if (scanResult == null) {// 返回的device为null不处理
                    String nullMsg = LogUtil.buildMessage(new Object[]{"DeviceReceiver", "mDeviceReceiver--scanResult==null"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", nullMsg);
                    }
                    return;
                }

                // Filled only by parseScanResult after all filters pass. Every filter below reads
                // scanResult directly, not this object.
                QNBleDevice newDevice = new QNBleDevice();
                // 既不是已知型号也不是已知设备时，只放行身高一体机
                if (ScaleAdvertParser.parseModelId(scanResult) == -1 && !AppContextHolder.isKnownDevice(scanResult)) {
                    boolean isHeightScale = scanResult.d() != null && scanResult.d().equals("QN-HS");
                    if (isHeightScale) {
                        String heightMsg = LogUtil.buildMessage(new Object[]{"QNScaleUtils", "设备为身高一体机"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", heightMsg);
                        }
                    }
                    if (!isHeightScale) {
                        return;
                    }
                }
                // Matched by equals against each registry entry's internalModel. The loop stops at
                // the first match.
                String defaultModel = ScaleAdvertParser.getInternalModel(scanResult);
                boolean minfo = ScaleNameRegistry.qnDeviceNames.contains(scanResult.d());
                // A ddCode of 1 lets a model absent from the registry table through the check
                // below.
                boolean canConnectOther = DeviceRegistry.ddCode == 1;
                boolean isContainModel = false;
                for (DeviceModelData.ScaleModelInfo deviceInfo : DeviceRegistry.devices) {
                    if (deviceInfo.internalModel.equals(defaultModel)) {
                        LogUtil.logDebug("QNFileDataUtils", "getTargetDeviceData--ddName:" + deviceInfo.ddName + "dd:" + deviceInfo.ddCode + "internalModel:" + deviceInfo.internalModel + "bodyFlag:" + deviceInfo.bodyFlag);
                        isContainModel = true;
                        break;
                    }
                }
                String qnDevMsg = LogUtil.buildMessage(new Object[]{"QNScaleUtils", "isQNDev：" + minfo + ",canConnectOther:" + canConnectOther + ",isContainModel=" + isContainModel + "，defaultModel:" + defaultModel});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", qnDevMsg);
                }
                if (canConnectOther) {
                    String otherMsg = LogUtil.buildMessage(new Object[]{"QNScaleUtils", "能连接其他设备"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", otherMsg);
                    }
                } else {
                    if (isContainModel == false) {
                        String modelMsg = LogUtil.buildMessage(new Object[]{"QNScaleUtils", "不能连接其他设备，且扫描的设备内部型号不包含在设备信息表中：" + scanResult.e() + ";defaultModel:" + defaultModel});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", modelMsg);
                        }
                    }
                }
                // For example, ddCode 0 with a defaultModel found in no DeviceRegistry.devices
                // entry stops here, after both log lines above.
                if (!canConnectOther && !isContainModel) {
                    return;// 既不能连接其他，也不包含内部型号=defaultModel
                }
                // The name "SEB-Scale" is always dropped. "QN-Scale" is dropped only when its
                // internal model is in BleUuids.supportedModels, checked next.
                if ("SEB-Scale".equals(scanResult.d())) {
                    String sebMsg = LogUtil.buildMessage(new Object[]{"DeviceReceiver", "SEB设备，需要过滤，不回调当前连接设备"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", sebMsg);
                    }

                    return;
                }

                String model = ScaleAdvertParser.getInternalModel(scanResult);
                boolean isSebScale = false;
                isSebScale = Arrays.asList(BleUuids.supportedModels).contains(model);
                isSebScale = isSebScale && "QN-Scale".equals(scanResult.d());
                if (isSebScale) {
                    /**
                     * 返回的 device 为 SEB 设备，需要过滤不回调当前连接设备
                     */
                    String sebModelMsg = LogUtil.buildMessage(new Object[]{"DeviceReceiver", "SEB设备，需要过滤，不回调当前连接设备"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", sebModelMsg);
                    }
                    return;
                }

                // An empty list applies no name restriction. Otherwise the advert name must be an
                // exact member of the list.
                List<String> mInsteadNames = DeviceRegistry.connectableNames;
                if (mInsteadNames.size() > 0) {
                    if (!mInsteadNames.contains(scanResult.d())) {
                        String nameMsg = LogUtil.buildMessage(new Object[]{"DeviceReceiver", "设备不在可连接的蓝牙名列表中 " + scanResult.e()});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", nameMsg);
                        }
                        return;// 可连接:不在指定广播名里面
                    }
                }

                // 一对一广播秤：广播中的手机mac与本机不一致时说明已被其他手机连接
                boolean needFilter = false;
                int modelId = ScaleAdvertParser.parseModelId(scanResult);
                // For models 0x7C and 0x7D, three advert bytes are compared with the last three
                // octets of the local mac. For mac AA:BB:CC:11:22:33, shortMac is "332211", and
                // advert bytes 19, 20, 21 equal to 0x11, 0x22, 0x33 format to "332211", so the
                // advert is kept. "FFFFFF" keeps it, and any other value filters it out.
                if (modelId == 0x7C) {
                    byte[] advData = scanResult.b.g;
                    // The length check guards reading index 21. A shorter advert is only logged
                    // and is kept, since needFilter stays false.
                    if (advData.length > 21) {
                        String pingLix = String.format("%02X%02X%02X", advData[21], advData[20], advData[19]);
                        String[] macArr = AppUtils.getLocalMac().split(":");
                        String shortMac = macArr[5] + macArr[4] + macArr[3];
                        if (!pingLix.equals("FFFFFF")) {
                            if (pingLix.equals(shortMac)) {
                                needFilter = false;
                            } else {
                                needFilter = true;
                            }
                        }
                    } else {
                        String advMsg = LogUtil.buildMessage(new Object[]{"ScaleBleUtils", "广播秤广播异常，无法获取是否已连接"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", advMsg);
                        }
                    }
                } else if (modelId == 0x7D) {
                    byte[] advData = scanResult.b.g;
                    if (advData.length > 19) {
                        // Same comparison as above, but reading bytes 18, 17, 16. %02X prints a
                        // negative byte as its unsigned value, so 0xFF gives "FF".
                        String pingLix = String.format("%02X%02X%02X", advData[18], advData[17], advData[16]);
                        String[] macArr = AppUtils.getLocalMac().split(":");
                        String shortMac = macArr[5] + macArr[4] + macArr[3];
                        if (!pingLix.equals("FFFFFF")) {
                            if (pingLix.equals(shortMac)) {
                                needFilter = false;
                            } else {
                                needFilter = true;
                            }
                        }
                    } else {
                        String advMsg = LogUtil.buildMessage(new Object[]{"ScaleBleUtils", "厨房秤广播异常，无法获取是否已连接"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", advMsg);
                        }
                    }
                }
                if (needFilter) {
                    String filterMsg = LogUtil.buildMessage(new Object[]{"DeviceReceiver", "mDeviceReceiver一对一广播秤已被连接，不回调当前连接设备"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", filterMsg);
                    }
                    return;
                }

                // 解析数据
                newDevice.parseScanResult(scanResult);
                // Found by matching the mac. The index decides between replace and add below.
                int position = -1;
                // 判断队列里面之前是否存在
                for (int i = 0; i < devices.size(); i++) {
                    // Linear search of the cache by mac. position stays -1 when the device has not
                    // been seen in this scan.
                    if (devices.get(i).mac.equals(newDevice.mac)) {
                        position = i;
                        break;
                    }
                }
                // Checked after all filters. A null config also stops broadcast and kitchen
                // devices, since their branches come after this return.
                if (config == null) {
                    String configMsg = LogUtil.buildMessage(new Object[]{"DeviceReceiver", "mDeviceReceiver--mQNConfig==null"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", configMsg);
                    }
                    return;
                }
                // Broadcast (120, non-legacy) and kitchen (130) devices are never put in the
                // cache. They bypass onlyRegistered and allowUpdate and are reported on every
                // advert.
                if (newDevice.scaleType == 120
                        && !newDevice.isLegacy) {
                    /**
                     * 广播 Scale
                     */
                    QNBleBroadcastDevice device1 = new QNBleBroadcastDevice();
                    byte[] advData = scanResult.b.g;
                    int internalModel = ScaleAdvertParser.parseModelId(scanResult);
                    // Model 0x78 passes false, 0x79 and 0x7C pass true, and any other model leaves
                    // device1 without this call.
                    if (internalModel == 0x78) {
                        device1.d(scanResult, false);
                    } else if (internalModel == 0x79 || internalModel == 0x7c) {
                        device1.d(scanResult, true);
                    }
                    // If parsing returns null, the device is still reported, with its broadcast
                    // fields left at their defaults.
                    BaseBroadcastData broadcastData = BaseBroadcastData.d(advData, internalModel);
                    if (broadcastData != null) {
                        boolean isRegistered = broadcastData.e;
                        int broadcastTypeNew;
                        int broadcastMode = broadcastData.f;
                        // Modes 2, 3 and 4 map to 1, 2 and 3, and anything else maps to 0. For
                        // example, mode 3 stores 2 on the device and in the global config.
                        if (broadcastMode == 2) broadcastTypeNew = 1;
                        else if (broadcastMode == 3) broadcastTypeNew = 2;
                        else if (broadcastMode == 4) broadcastTypeNew = 3;
                        else broadcastTypeNew = 0;
                        device1.h = broadcastTypeNew;
                        // 广播类型写入全局配置
                        ScanConfig2 config = SdkConfig.Holder.instance.config != null ? SdkConfig.Holder.instance.config : new ScanConfig2();
                        config.broadcastType = broadcastTypeNew;
                        SdkConfig.Holder.instance.config = config;

                        device1.i = broadcastData.b_4;
                        // The two registration fields are copied only when the parsed flag is set.
                        // Otherwise the flag on the device is just set false.
                        if (isRegistered) {
                            device1.k = broadcastData.c;
                            device1.m = broadcastData.d;
                            device1.j = true;
                        } else {
                            device1.j = false;
                        }
                    }
                    callback.onBroadcastDeviceDiscover(device1);
                } else if (newDevice.scaleType == 130) {
                    /**
                     * 厨房秤 Scale
                     */
                    boolean isNewBroadcast = newDevice.broadcastType == 101;
                    QNBleKitchenDevice device4 = new QNBleKitchenDevice();
                    device4.j = isNewBroadcast;
                    byte[] advData = scanResult.b.g;
                    device4.a = (scanResult.e());
                    String internalType = ScaleAdvertParser.getInternalModel(scanResult);
                    DeviceModelData.ScaleModelInfo device = DeviceRegistry.findDeviceByModel(internalType);
                    device4.c = (internalType);
                    device4.b = (device.ddName);
                    device4.d = (scanResult.c);
                    // Only the older format is parsed, with a fixed model id of 123. New-format
                    // kitchen devices are reported with just the name, model and address fields
                    // set.
                    if (!isNewBroadcast) {
                        BaseBroadcastData broadcastData = BaseBroadcastData.d(advData, 123);
                        if (broadcastData != null) {
                            int unMeasured = broadcastData.f;
                            // Values 1 to 5 map to 10 to 14, and anything else to 0. For example,
                            // 3 gives 12.
                            int scaleLevel = 0;
                            if (unMeasured == 1) {
                                scaleLevel = 10;
                            } else if (unMeasured == 2) {
                                scaleLevel = 11;
                            } else if (unMeasured == 3) {
                                scaleLevel = 12;
                            } else if (unMeasured == 4) {
                                scaleLevel = 13;
                            } else if (unMeasured == 5) {
                                scaleLevel = 14;
                            }
                            device4.e = (scaleLevel);

                            device4.f = (broadcastData.b_4);
                            device4.h = (broadcastData.m);
                            device4.g = (broadcastData.k);
                            device4.i = (broadcastData.n);
                        }

                    }

                    callback.onKitchenDeviceDiscover(device4);
                    // Returns before the cache, the generic callback and the found-device log, so
                    // kitchen sightings are not logged here.
                    return;
                }

                // 按配置决定是否缓存并回调设备
                ScanConfig2 config = this.config;
                // With onlyRegistered set, unregistered devices are never reported. With
                // allowUpdate off, a device is reported only on first sighting. With it on, each
                // sighting replaces the cached entry and is reported again.
                boolean passesFilter = !config.onlyRegistered || !newDevice.unregistered;
                // Example with cache [A, B] where B reappears at position 1. With allowUpdate on,
                // B is replaced at index 1 and reported again. With it off, nothing is cached or
                // reported.
                if (config.allowUpdate ? passesFilter : position == -1 && passesFilter) {
                    if (position > -1) {
                        devices.set(position, newDevice);
                    } else {
                        devices.add(newDevice);
                    }

                    /**
                     * 回调
                     */
                    callback.onDeviceDiscover(newDevice);
                }
                // Logged for every generic-branch device that got this far, whether or not it was
                // cached or reported.
                String foundMsg = LogUtil.buildMessage(new Object[]{"DeviceReceiver", "扫描到的设备：" + newDevice.mac + "--" + newDevice.name});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", foundMsg);
                }
                return;
        }
    }


    /**
     * prepare and release are empty, so this receiver's state is set up in the constructor and
     * reset only by the scan broadcasts.
     */
    @Override
    public void prepare() {
    }

    @Override
    public void release() {
    }


    /**
     * 停止扫描
     */
    public void stopScan() {
        // Requests a stop of the fixed-id scan with the context stored at construction, then
        // cancels any pending timeout. The flag and cache change only when the stop or fail branch
        // runs.
        AppUtils.stopScan(context, "qn-sdk-scan");
        handler.removeCallbacks(scanTimeoutTask);
    }


    /**
     * 扫描超时任务
     */
    public Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Runs once on the handler after the configured delay. removeCallbacks matches this
            // exact instance, so reassigning the field would leave a pending timeout impossible to
            // cancel.
            stopScan();
        }
    };

}
