/*
 * Acts as the entry point of a Bluetooth LE scale SDK: it checks that the phone can use Bluetooth
 * LE, loads a configuration file from the app assets or a file path, and connects scales.
 * loadFileData passes the file text through YLPacker.b and parses it as JSON into an ApiModel. It
 * then copies the accepted values into the static fields of DeviceRegistry and, for online
 * configurations, refreshes them from a server at most once per thirty minutes through a cache
 * file. checkPackageName compares the app id and package name with that registry state and sets
 * the static sdkInitialized flag, which connectDevice requires before it hands a BleScale and
 * BleUser to a singleton connection manager chosen by scale type. Outcomes go to a ResultCallback
 * as CheckStatus codes and are kept in the static lastStatus.
 */
package app.ble.api;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ble.receiver.BleEventReceiver;
import app.ble.receiver.BluetoothStateReceiver;
import app.ble.receiver.ScanReceiver;
import app.ble.log.LogUtil;
import app.ble.scan.ScanConfigProvider;
import heightscale.ble.HeightScaleServiceManager;
import app.scale.state.ScaleConfigHolder;
import app.scale.device.ScaleLifecycle;
import app.ble.scale.broadcast.BroadcastQs1Decoder;
import app.ble.scale.broadcast.SimpleBroadcastDecoder;
import app.ble.scale.broadcast.Type121BroadcastDecoder;
import app.scale.service.MeasurePresenter;
import app.ble.broadcast.AdvertiseManager;
import app.ble.broadcast.ScaleBroadcastServiceManager;
import app.scale.food.ScaleBleService;
import app.scale.va.ScaleBleVaManager;
import scalelib.sdk.api.callback.ResultCallback;
import scalelib.sdk.api.callback.ScaleListener;
import scalelib.sdk.api.model.ApiModel;
import sdk.util.ConfigStore;
import sdkbase.ble.support.config.DeviceInfoRequester;
import sdk.util.WeakAsyncTask;
import sdk.config.AppContextHolder;
import sdk.config.SdkConfig;
import sdk.util.DeviceRegistry;
import app.ble.model.DeviceModelData;

import com.dorverio.dove.utils.AppUtils;
import com.qingniu.qnble.scanner.ScanConfig;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleConfig;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.WSPWiFIInfo;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNUser;
import com.qn.device.out.QNUserScaleConfig;
import com.qn.device.out.QNWiFiConfig;
import com.qn.device.out.DataEventReceiver;
import com.qn.device.out.ScaleEventReceiver;
import com.yl.pack.YLPacker;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Per-instance fields sit next to process-wide state: sdkInitialized, lastStatus, DeviceRegistry,
 * ConfigStore and the connection-manager singletons are shared by every BleApi in the process,
 * while appId, the package-name list and the receivers belong to each instance.
 */
public class BleApi {
    //初始化是否成功
    public static boolean sdkInitialized;
    public EventHandler mHandler;
    public Context context;
    /**
     * Package names allowed for this app id, split on commas from the configuration's
     * package_name_array in loadFileData; checkPackageName accepts any package when this list is
     * empty and otherwise requires an exact match.
     */
    public List<String> mPackageNameArrays = new ArrayList<>();
    //上一次检查的结果
    public static CheckStatus lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
    /**
     * Process-wide ConfigStore; its SharedPreferences map each app id to the time in milliseconds
     * of the last accepted server request, which throttles the online refresh in loadFileData.
     */
    public ConfigStore mPreference;
    /**
     * Kept from the latest initSdk call; loadFileData and checkPackageName report through the
     * callback passed to them as a parameter instead.
     */
    public ResultCallback callback;
    public String appId;
    /**
     * Last device and user handed to connectDevice, set once the user converts to a BleUser but
     * before the algorithm check, so they stay set even when that check then fails.
     */
    public QNBleDevice connectedDevice;
    public QNUser currentUser;
    public ScaleListener scaleListener;
    public ScanReceiver scanReceiver;
    /**
     * Registered with LocalBroadcastManager in initSdk for connection events; connectDevice adds
     * each device to it and, for scale type 140, reads a Wi-Fi configuration from it.
     */
    public BleEventReceiver bleStateReceiver;
    /**
     * Registered on the context for system Bluetooth adapter state changes; initSdk unregisters
     * the previous one before registering a new one.
     */
    public BluetoothStateReceiver adapterStateReceiver;
    /**
     * Neither this nor scaleEventReceiver is assigned anywhere in this class; both must be set
     * before connectDevice, which otherwise reports ERROR_MISS_DATA_LISTENER. connectDevice stores
     * each device by MAC address in both and sets their user.
     */
    public DataEventReceiver dataEventReceiver;
    public ScaleEventReceiver scaleEventReceiver;
    public WSPWiFIInfo wifiInfo;


    /**
     * Starts advertising through the shared AdvertiseManager with a payload built from
     * config.broadcastType. connectDevice calls it only for broadcast scales and only when
     * config.sendEnabled is true.
     */
    public final void sendEnhancedBroadcast(ScanConfig2 config) {
        String log = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5", "发送增强广播"});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", log);
        }

        // Replaces any earlier status listener on the shared AdvertiseManager with one whose
        // prepare and release do nothing.
        AdvertiseManager.statusListener = new ScaleLifecycle() {
            @Override
            public final void prepare() {
            }

            @Override
            public final void release() {
            }
        };

        AdvertiseManager advertiseManager = AdvertiseManager.InstanceHolder.instance;
        Context context = this.context;

        // The advertised payload depends only on broadcastType; the address and code arguments are
        // the same literals on every call.
        advertiseManager.startAdvertising(context, "00:00:00:00:00:00", "0000", AppUtils.toAdvertiseData(config.broadcastType));
    }

    /**
     * Holds the application context rather than the one passed in, so an Activity given to the
     * constructor is not retained by this long-lived object.
     */
    public BleApi(Context context, InitCallback initCallback) {
        new ArrayList<>();

        this.context = context.getApplicationContext();

        mHandler = new EventHandler(context.getApplicationContext());

        Context applicationContext = context.getApplicationContext();
        // ConfigStore is created lazily once per process and reused by every later instance.
        if (ConfigStore.instance == null) {
            ConfigStore.instance = new ConfigStore(applicationContext.getApplicationContext());
        }
        mPreference = ConfigStore.instance;
        // Each new BleApi replaces the shared ScanConfig2, so broadcast settings stored there
        // before construction are discarded; connectDevice later reads broadcastType, sendEnabled
        // and sequence from it.
        SdkConfig.Holder.instance.config = new ScanConfig2();
    }

    /**
     * Runs three gates in order and stops at the first failure, reporting it to callback and
     * lastStatus and returning false: Bluetooth LE hardware, Bluetooth switched on, then location
     * permission. A switched-off location service is only logged. On success nothing is sent to
     * callback, so the caller must carry on and report its own result.
     */
    public final boolean checkBle(@NonNull ResultCallback callback) {
        if (!AppUtils.isBleSupported(context)) {
            callback.onResult((lastStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED).getCode(), lastStatus.getMsg());
            String log = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5", "checkBle--不支持蓝牙BLE"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", log);
            }
            return false;
        }

        if (!AppUtils.isBluetoothEnabled(context)) {//是否开启蓝牙
            callback.onResult((lastStatus = CheckStatus.ERROR_BLUETOOTH_CLOSED).getCode(), lastStatus.getMsg());
            String log = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5", "checkBle--没有开启蓝牙"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", log);
            }
            return false;
        }

        // Location checks are skipped only when both the app's targetSdkVersion and the running
        // API level exceed 30. Example: target 31 on API 33 skips them, while target 30 on API 33,
        // or target 33 on API 30, still requires location permission.
        if (!((context.getApplicationInfo().targetSdkVersion > 30 && Build.VERSION.SDK_INT > 30) ? true : false)) {//是否有定位权限
            if (!AppUtils.hasLocationPermission(context)) {
                callback.onResult((lastStatus = CheckStatus.ERROR_LOCATION_PERMISSION).getCode(), lastStatus.getMsg());
                String log = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5", "checkBle--没有定位权限"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", log);
                }
                return false;
            }

            //定位功能未开启只记录日志，不中断
            if (!AppUtils.isLocationEnabled(context)) {
                String log = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5",
                        "checkBle--没有开启定位功能，可能导致扫描不到设备"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", log);
                }
            }
        }

        return true;
    }

    /**
     * Fails fast with ERROR_BLUETOOTH_UNSUPPORTED without storing anything or registering
     * receivers. Otherwise it stores appId and callback, starts FileDataTask with configString and
     * registers the two receivers; the configuration result is not returned from this method but
     * delivered through callback.
     */
    public void initSdk(@NonNull String appId, @NonNull String configString, @NonNull ResultCallback callback) {
        if (!AppUtils.isBleSupported(context)) {
            int code = (lastStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED).getCode();
            String msg = lastStatus.getMsg();
            callback.onResult(code, msg);
            String log = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5", "initSdk--手机设备不支持蓝牙BLE"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", log);
            }
            return;
        }

        // loadFileData and checkPackageName read this field rather than a parameter, so it must
        // hold the caller's id before the configuration is processed.
        this.appId = appId;

        try {
            this.callback = callback;
            //设备信息初始化（开启异步执行）
            FileDataTask fileDataTask = new FileDataTask(this);

            // Only exceptions thrown while creating or starting the task are caught below; they
            // report ERROR_ILLEGAL_ARGUMENT, and receiver registration still runs afterwards.
            fileDataTask.execute(configString);

        } catch (Exception e) {
            e.printStackTrace();
            String log = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5", "读取文件数据异常：" + e.toString()});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", log);
            }
            int code = (lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode();
            String msg = lastStatus.getMsg();
            callback.onResult(code, msg);
        }


        // Unregistering the previous receivers first keeps repeated initSdk calls from leaving
        // several receivers active that would each handle the same broadcasts.
        if (bleStateReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(bleStateReceiver);
        }
        if (adapterStateReceiver != null) {
            context.unregisterReceiver(adapterStateReceiver);
        }
        //连接状态广播监听
        bleStateReceiver = new BleEventReceiver();
        // These connection actions are sent in-process, so the receiver is registered with
        // LocalBroadcastManager and must be unregistered there as well.
        IntentFilter phoneStateFilter = new IntentFilter();
        phoneStateFilter.addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        phoneStateFilter.addAction("com.qingniu.ble.BROADCAST_ERROR");
        phoneStateFilter.addAction("com.qingniu.ble.BROADCAST_SERVICES_DISCOVERED");
        phoneStateFilter.addAction("com.qingniu.ble.BROADCAST_ON_START_INTERACTING");
        phoneStateFilter.addAction("com.qingniu.ble.DEVICE_READY");
        phoneStateFilter.addAction("com.qingniu.ble.BROADCAST_CONNECT_OUTTIME");
        LocalBroadcastManager.getInstance(context).registerReceiver(bleStateReceiver, phoneStateFilter);
        //手机蓝牙开关状态监听
        adapterStateReceiver = new BluetoothStateReceiver();
        // ACTION_STATE_CHANGED is a system broadcast, which LocalBroadcastManager does not
        // deliver, so this receiver is registered on the context itself.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(adapterStateReceiver, filter);

    }

    /**
     * 加载数据
     *
     * @param dataPath 数据文件
     * @param isLocal  是否是本地
     * @param callback 结果
     */
    @SuppressLint("ApplySharedPref")
    public final void loadFileData(@NonNull String dataPath, boolean isLocal, ResultCallback callback) {
        boolean assetExists;

        if (dataPath != null && dataPath.startsWith("file:///android_asset/")) {
            String[] strings = dataPath.split("/");
            String assetFile = strings[strings.length - 1];

            try {
                // The stream is opened only to prove the asset exists and is closed at once; the
                // text is read separately below.
                InputStream fileInputStream = context.getAssets().open(assetFile);
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                assetExists = true;
            } catch (Exception e) {
                e.printStackTrace();
                assetExists = false;
            }
        } else {
            assetExists = false;
        }

        boolean fileExists;
        if (!assetExists) {
            // When no asset was found the whole string is tried as a file path, which must both
            // exist and be readable.
            File dataFile = new File(dataPath);
            fileExists = dataFile.exists() && dataFile.canRead();
        } else {
            fileExists = true;
        }

        // A missing or unreadable file skips all parsing and ends with the
        // ERROR_FIRST_DATA_FILE_URI report at the bottom of the method.
        if (!fileExists) {
            LogUtil.logError("QNBleApi-qnsdkX-2.7.5", "initSdk--初始化文件地址错误,firstDataFilePath:" + dataPath);
        } else {
            String data;

            try {
                if (dataPath != null && dataPath.startsWith("file:///android_asset/")) {
                    String assetPath = dataPath.replace("file:///android_asset/", "");
                    data = AppContextHolder.readAssetText(context, assetPath);
                } else {
                    data = AppContextHolder.readFileText(new File(dataPath));
                }
            } catch (Exception e) {

                // A read failure is treated like a missing file: data becomes null and the method
                // ends with ERROR_FIRST_DATA_FILE_URI.
                e.printStackTrace();
                String log = LogUtil.format(new Object[]{"同步读取文件数据异常：" + e.getLocalizedMessage()});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", log);
                }
                data = null;
            }

            // The regex \n removes every line feed before trimming, so a file split over several
            // lines reaches YLPacker.b as one string.
            String fileData = data == null ? null : data.replaceAll("\\n", "").trim();
            LogUtil.logDebug("QNBleApi-qnsdkX-2.7.5", "initSdk--初始化文件读取数据:" + fileData + "；isLocal：" + isLocal);
            if (fileData == null) {
                LogUtil.logError("QNBleApi-qnsdkX-2.7.5", "initSdk--初始化文件地址错误");
            } else {
                // Text that is empty after trimming skips parsing and is reported as
                // ERROR_FIRST_DATA_FILE_URI, the same code as a missing file.
                if (!fileData.isEmpty()) {
                    // The output of YLPacker.b is what gets parsed as JSON; any exception while
                    // building the ApiModel below makes apiModel null and yields ERROR_INIT_FILE.
                    String decodedData = YLPacker.b(fileData);
                    boolean debugEnabled = LogUtil.enabled;
                    ApiModel apiModel;

                    try {
                        // The opt getters return an empty string or zero for absent keys, so an
                        // absent scalar key does not make parsing fail.
                        JSONObject jsonObjects = new JSONObject(decodedData);

                        apiModel = new ApiModel();
                        apiModel.appId = jsonObjects.optString("app_id");
                        apiModel.serverType = jsonObjects.optInt("server_type");

                        apiModel.packageNameArray = jsonObjects.optString("package_name_array");
                        apiModel.connectOther = jsonObjects.optInt("connect_other");
                        apiModel.defaultModel = jsonObjects.optString("default_model");
                        apiModel.defaultMethod = jsonObjects.optInt("default_method");
                        apiModel.defaultIndexFlag = jsonObjects.optLong("default_index_flag");
                        apiModel.defaultAddedFlag = jsonObjects.optInt("default_added_flag");
                        apiModel.updateTimeStamp = jsonObjects.optLong("update_time_stamp");
                        // These four keys are read only when present; when absent the ApiModel
                        // fields keep whatever its constructor gives them rather than an empty
                        // string or zero.
                        if (jsonObjects.has("physique_flag")) {
                            apiModel.physiqueFlag = jsonObjects.optInt("physique_flag");
                        }

                        if (jsonObjects.has("docker_secret_key")) {
                            apiModel.dockerSecretKey = jsonObjects.optString("docker_secret_key");
                        }

                        if (jsonObjects.has("default_scale_name")) {
                            apiModel.defaultScaleName = jsonObjects.optString("default_scale_name");
                        }
                        if (jsonObjects.has("follow_method_flag")) {
                            apiModel.followMethodFlag = jsonObjects.optInt("follow_method_flag");
                        }
                        // A missing models key gives null here, and the length() call below then
                        // throws, which the catch turns into ERROR_INIT_FILE; a non-object entry
                        // in the array fails the same way.
                        JSONArray modelArray = jsonObjects.optJSONArray("models");
                        ArrayList<DeviceModelData.ScaleModelInfo> models = new ArrayList<>();

                        for (int index = 0; index < modelArray.length(); ++index) {

                            DeviceModelData.ScaleModelInfo modelInfo = new DeviceModelData.ScaleModelInfo();
                            JSONObject modelObject = modelArray.optJSONObject(index);

                            // Each entry becomes one ScaleModelInfo with five values copied by
                            // key; entries keep file order and duplicates are kept.
                            modelInfo.ddName = modelObject.optString("model");
                            modelInfo.ddCode = modelObject.optInt("method");
                            modelInfo.internalModel = modelObject.optString("internal_model");
                            modelInfo.bodyFlag = modelObject.optLong("body_index_flag");
                            modelInfo.modelFlag = modelObject.optInt("added_index_flag");

                            models.add(modelInfo);

                        }


                        apiModel.models = models;
                    } catch (Exception e) {

                        e.printStackTrace();
                        apiModel = null;
                    }

                    CheckStatus status;
                    if (apiModel == null) {
                        String log = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5",
                                "decodeFileData--解析出来的数据异常：" + decodedData});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", log);
                        }
                        status = CheckStatus.ERROR_INIT_FILE;
                    } else {
                        String fileDataLog = "decodeFileData--fileData：" + apiModel;
                        //本地文件比已加载的配置旧，或appId不一致时，只做包名检查
                        if (isLocal && (DeviceRegistry.setLastUpdateTime > apiModel.updateTimeStamp || !DeviceRegistry.deviceName.equals(apiModel.appId))) {
                            // This early return skips the app id and package-name checks and
                            // leaves DeviceRegistry untouched. Example: a first load stored
                            // update_time_stamp 200; a cache file stamped 150 is older, so only
                            // checkPackageName runs, against the values from the first load.
                            checkPackageName(callback);
                            return;
                        }

                        //检查appID是否正确
                        if (!appId.equalsIgnoreCase(apiModel.appId)) {
                            // The file's app_id is compared with the caller's appId ignoring case;
                            // a mismatch reports ERROR_INVALIDATE_APP_ID without touching
                            // DeviceRegistry.
                            status = CheckStatus.ERROR_INVALIDATE_APP_ID;
                        } else {
                            //检查包名
                            if (TextUtils.isEmpty(apiModel.packageNameArray) || apiModel.packageNameArray.contains(context.getPackageName())) {
                                //检验都成功的情况下 开始赋值
                                String previousAppId = DeviceRegistry.deviceName;
                                // From here the file is accepted and its values overwrite the
                                // static DeviceRegistry fields that checkPackageName reads; each
                                // accepted file replaces them all, values from absent optional
                                // keys included.
                                DeviceRegistry.deviceName = apiModel.appId;
                                DeviceRegistry.ddCode = apiModel.connectOther;
                                DeviceRegistry.ddName = apiModel.defaultModel;
                                DeviceRegistry.bodyFlagstring = apiModel.defaultMethod;
                                DeviceRegistry.bodyFlag = apiModel.defaultIndexFlag;
                                DeviceRegistry.modelFlag = apiModel.defaultAddedFlag;
                                // Storing update_time_stamp here is what lets a later local load
                                // recognise an older cache file with the timestamp test above.
                                DeviceRegistry.setLastUpdateTime = apiModel.updateTimeStamp;
                                DeviceRegistry.internalModel = apiModel.dockerSecretKey;
                                DeviceRegistry.deviceCount = apiModel.followMethodFlag;
                                try {
                                    if (TextUtils.isEmpty(apiModel.defaultScaleName)) {
                                        String log = LogUtil.format(new Object[]{"QNFileDataUtils", "没有设置允许连接的蓝牙名"});
                                        if (LogUtil.enabled) {
                                            Log.e("qn-ble-log", log);
                                        }
                                        //清空上一次配置的连接名
                                        DeviceRegistry.connectableNames.clear();
                                    } else {
                                        // Names are split on commas without trimming, so spaces
                                        // stay part of a name; for example "A, B" stores "A" and "
                                        // B".
                                        String[] allNames = apiModel.defaultScaleName.split(",");

                                        String log = LogUtil.format(new Object[]{"QNFileDataUtils",
                                                "解析允许连接的蓝牙名：" + apiModel.defaultScaleName});
                                        if (LogUtil.enabled) {
                                            Log.e("qn-ble-log", log);
                                        }

                                        // A value made only of commas splits into an empty array,
                                        // so the list is not cleared and the names from the
                                        // previous configuration are kept.
                                        if (allNames.length > 0) {
                                            List<String> scaleNames = DeviceRegistry.connectableNames;
                                            scaleNames.clear();
                                            Collections.addAll(scaleNames, allNames);
                                        }
                                    }
                                } catch (Exception e) {
                                    String log = LogUtil.format(new Object[]{"QNFileDataUtils",
                                            "解析允许连接的蓝牙名列表时报错！" + e});
                                    if (LogUtil.enabled) {
                                        Log.e("qn-ble-log", log);
                                    }
                                }
                                //保存型号列表
                                List<DeviceModelData.ScaleModelInfo> modelArrays = DeviceRegistry.devices;
                                // The model list is cleared even when the file has none, so models
                                // from an earlier file never survive an accepted load.
                                modelArrays.clear();
                                if (apiModel.models != null && !apiModel.models.isEmpty()) {
                                    modelArrays.addAll(apiModel.models);
                                }

                                // Only a file with server_type 0 that was not itself loaded from
                                // the cache goes online; the cache is loaded with isLocal true, so
                                // reloading it never triggers another request.
                                boolean needOnlineCheck = apiModel.serverType == 0;
                                needOnlineCheck = needOnlineCheck && !isLocal;

                                //查找包名 并把它添加到mPackageNameArrays，方便后面进行包名检查
                                mPackageNameArrays.clear();
                                // Same comma split as the scale names: an empty package_name_array
                                // leaves the list empty, which checkPackageName treats as allowing
                                // any package.
                                if (!TextUtils.isEmpty(apiModel.packageNameArray)) {
                                    mPackageNameArrays.addAll(Arrays.asList(apiModel.packageNameArray.split(",")));
                                }
                                //需要联网验证
                                if (needOnlineCheck) {
                                    LogUtil.logDebug("decodeFileData--联网检查配置文件合法性");
                                    // The package check runs before the request, so callback
                                    // already has a result from the current file; the cache reload
                                    // further down reports again, so one load can deliver more
                                    // than one result.
                                    checkPackageName(callback);
                                    // The last request time is stored with the app id as its key,
                                    // so each app id is throttled separately. Example: a request
                                    // stamped at T and a call at T plus twenty minutes differ by
                                    // 1,200,000 ms, below 1,800,000, so no request is made and the
                                    // cache file is loaded; with no stored time the default 0 lets
                                    // the first request through.
                                    String requestAppId = this.appId;
                                    //距上次联网请求不足30分钟时直接读取本地缓存文件
                                    if (System.currentTimeMillis() - mPreference.preferences.getLong(requestAppId, 0L) >= 1800000L) {
                                        try {
                                            // The raw response is kept for the cache file while
                                            // its YLPacker.b output is parsed for the status code;
                                            // a result without a code field throws into the catch
                                            // below.
                                            String response = DeviceInfoRequester.requestDeviceInfo(requestAppId);
                                            String dataResult = YLPacker.b(response);

                                            String resultLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5", "请求结果:", dataResult});
                                            if (LogUtil.enabled) {
                                                Log.e("qn-ble-log", resultLog);
                                            }

                                            String code = new JSONObject(dataResult).getString("code");
                                            //50000：appid无效
                                            if (code.equalsIgnoreCase("50000")) {
                                                // An invalid app id ends the load without stamping
                                                // the time or writing the cache, after callback has
                                                // already received the earlier package-check result.
                                                callback.onResult((lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID).getCode(), lastStatus.getMsg());
                                                return;
                                            }

                                            //20001：请求过于频繁
                                            if (!code.equalsIgnoreCase("20001")) {
                                                // Only responses other than 50000 and 20001 stamp
                                                // the request time, so after a frequency reply the
                                                // old time remains and the next load asks the server
                                                // again.
                                                long currentTimeMillis = System.currentTimeMillis();
                                                SharedPreferences.Editor editor = mPreference.preferences.edit();
                                                editor.putLong(requestAppId, currentTimeMillis);
                                                // commit rather than apply writes the stamp
                                                // synchronously; the ApplySharedPref suppression on
                                                // this method silences the lint warning for it.
                                                editor.commit();

                                                if (AppContextHolder.writeCacheFile(context, response)) {
                                                    // The written response is parsed through this same
                                                    // method as a local file, where its timestamp and
                                                    // app id decide whether it replaces DeviceRegistry.
                                                    loadFileData(AppContextHolder.getCacheFilePath(context), true, callback);
                                                    return;
                                                }
                                                String writeErrorLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5", "写文件到本地时出错"});
                                                if (LogUtil.enabled) {
                                                    Log.e("qn-ble-log", writeErrorLog);
                                                }
                                                // Throwing here sends a failed cache write into the
                                                // catch, which then falls back to any cache file
                                                // from an earlier success.
                                                throw new Exception("写文件到本地时出错");
                                            }

                                            String frequentLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5",
                                                    "请求服务器数据时，服务器提示频繁"});
                                            if (LogUtil.enabled) {
                                                Log.e("qn-ble-log", frequentLog);
                                            }
                                            throw new Exception("请求服务器数据时，服务器提示频繁");
                                        } catch (Exception e) {

                                            e.printStackTrace();
                                            String errorLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5",
                                                    "请求异常" + e.getLocalizedMessage()});
                                            if (LogUtil.enabled) {
                                                Log.e("qn-ble-log", errorLog);
                                            }
                                            // Failures from the request, the response, the
                                            // frequency reply and the cache write all end here.
                                            // With a readable cache file, execution leaves the
                                            // catch and that file is loaded below; without one,
                                            // only the package check against the current file has
                                            // run.
                                            File cacheFile = new File(AppContextHolder.getCacheFilePath(context));

                                            if (!(cacheFile.exists() && cacheFile.canRead())) {
                                                LogUtil.logDebug("QNBleApi-qnsdkX-2.7.5", "在线模式，请求设备信息没有成功过；initSdk--" + e.toString());
                                                // This sends a second package-check result after the
                                                // one sent before the request.
                                                checkPackageName(callback);
                                                return;
                                            }
                                        }
                                    }
                                    // Reached when the thirty-minute window has not passed, or
                                    // when the request failed but a cache file exists; either way
                                    // the last cached response is parsed as a local file.
                                    loadFileData(AppContextHolder.getCacheFilePath(context), true, callback);
                                    return;
                                }
                                // Offline configurations, and cache files loaded with isLocal
                                // true, finish with the package check alone.
                                checkPackageName(callback);
                                LogUtil.logDebug("decodeFileData--离线检查配置文件合法性");
                                return;
                            }
                            // Reached when this app's package name is not in a non-empty
                            // package_name_array; like the other failures it leaves DeviceRegistry
                            // unchanged.
                            status = CheckStatus.ERROR_PACKAGE_NAME;
                        }
                    }
                    lastStatus = status;
                    // lastStatus and callback receive the same failure code, and the return keeps
                    // the final ERROR_FIRST_DATA_FILE_URI report from being sent as well.
                    callback.onResult(status.getCode(), lastStatus.getMsg());
                    return;
                }
                LogUtil.logError("QNBleApi-qnsdkX-2.7.5", "initSdk--初始化文件读取数据异常,数据为空");
            }
        }

        // Reached for a file that is missing, unreadable or empty after trimming.
        callback.onResult((lastStatus = CheckStatus.ERROR_FIRST_DATA_FILE_URI).getCode(), lastStatus.getMsg());
    }

    /**
     * 检查包名
     */
    public final void checkPackageName(ResultCallback callback) {
        // Checks this instance's appId and package list against the app id that loadFileData last
        // accepted into DeviceRegistry. The result is ERROR_INVALIDATE_APP_ID when appId is null
        // or the ids differ, ERROR_PACKAGE_NAME when the list is non-empty and lacks this app's
        // package, and OK otherwise.
        String currentAppId = appId;
        // Cleared first so that connectDevice rejects calls while this check runs and after any
        // failure.
        sdkInitialized = false;
        String configAppId = DeviceRegistry.deviceName;
        CheckStatus status;
        // This comparison is exact, so letter case must match the id stored from the file.
        if (currentAppId != null && currentAppId.equals(configAppId)) {
            packageCheck:
            {
                //一个APPID可以允许多个包名调用同一个SDK
                if (!mPackageNameArrays.isEmpty()) {
                    // Each entry must equal the package name exactly and entries are not trimmed;
                    // with package_name_array "com.a, com.b" the stored entry is " com.b", so the
                    // package com.b is not found.
                    boolean found = false;
                    String packageName = context.getPackageName();
                    Iterator<String> iterator = mPackageNameArrays.iterator();

                    while (iterator.hasNext()) {
                        if (iterator.next().equals(packageName)) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        status = CheckStatus.ERROR_PACKAGE_NAME;
                        break packageCheck;
                    }
                }

                status = CheckStatus.OK;
            }
        } else {
            status = CheckStatus.ERROR_INVALIDATE_APP_ID;
        }

        lastStatus = status;
        if (status.equals(CheckStatus.OK)) {


            //扫描配置初始化
            ScanConfigProvider mScanConfig = ScanConfigProvider.Holder.instance;
            // On success the shared scan settings are replaced by a new ScanConfig with the fixed
            // field values below, discarding any earlier scan settings.
            mScanConfig.config = new ScanConfig((ScanConfig.a) null);

            mScanConfig.config.a = 0L;
            mScanConfig.config.g = false;
            mScanConfig.config.b = 0L;
            mScanConfig.config.c = 6000L;
            mScanConfig.config.f = 15000L;
            mScanConfig.config.e = false;
            mScanConfig.config.d = null;


            // The flag becomes true before the callback runs, so a connectDevice call made from
            // inside the callback is accepted.
            sdkInitialized = true;
            // A null callback is allowed here; the status is then kept only in lastStatus.
            if (callback != null) {
                callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            }
            LogUtil.logDebug("QNBleApi-qnsdkX-2.7.5", "包名校验成功");
        } else {
            sdkInitialized = false;
            if (callback != null) {
                callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            }
            LogUtil.logDebug("QNBleApi-qnsdkX-2.7.5", "包名校验失败：" + lastStatus);
        }
    }

    /**
     * 开始连接设备
     *
     * @param device   设备信息
     * @param qnUser   用户信息
     * @param callback 结果
     */
    public void connectDevice(@NonNull QNBleDevice device, QNUser qnUser, @NonNull ResultCallback callback) {

        // A null callback is only logged: no status can be reported and lastStatus is left
        // unchanged.
        if (callback == null) {
            String log = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5", "connectDevice--callback==null"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", log);
            }
            return;
        }

        // Every later step needs a passed package check, so this gate runs before any argument is
        // examined.
        if (!sdkInitialized) {
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            String notInitLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5", "connectDevice还未初始化就调用了此方法"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", notInitLog);
            }
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            String statusLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5", "connectDevice--" + lastStatus});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", statusLog);
            }
        } else {

            //connectDevice接口的返回结果
            CheckStatus resultStatus;

            // A null device or an empty device.mac is reported as ERROR_ILLEGAL_ARGUMENT.
            if (device != null && !TextUtils.isEmpty(device.mac)) {

                if (qnUser == null) {//如果用户为空
                    String defaultUserLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5",
                            "connectDevice--qnUser==null,构建默认user"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", defaultUserLog);
                    }
                    // A missing user is replaced by a default one built with fixed values; that
                    // same object is then stored as currentUser and given to the receivers.
                    qnUser = new QNUser();

                    Calendar calendar = Calendar.getInstance();
                    // Calendar field 1 is YEAR, so the default user's birth date is exactly thirty
                    // years before the current time.
                    calendar.add(1, -30);
                    qnUser.setUserData("123456789", 170, "male", calendar.getTime(), 0,
                            UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0.0, 0, 0, null);
                    String buildUserLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5", "构建用户:" + qnUser});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", buildUserLog);
                    }
                }
                // Both data receivers are required before Bluetooth is even checked; either one
                // missing gives ERROR_MISS_DATA_LISTENER.
                if (dataEventReceiver == null) {
                    String log = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5", "connectDevice--mDataEventReceiver==null"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", log);
                    }
                    resultStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
                } else {
                    if (scaleEventReceiver != null) {

                        // checkBle reports its own failure to callback and lastStatus, so this
                        // path returns without the shared report at the end.
                        boolean bleReady = checkBle(callback);
                        if (!bleReady) {
                            return;
                        }

                        // Conversion happens before any state is changed, so a null result leaves
                        // connectedDevice, currentUser and the receivers untouched and is reported
                        // below as ERROR_USER_GENDER.
                        BleUser bleUser = qnUser.toBleUser(qnUser);
                        if (bleUser != null) {
                            // State changes from here on happen before the algorithm check, so an
                            // ERROR_USER_SHAPE_GOAL_TYPE result still leaves this device and user
                            // registered with the receivers.
                            connectedDevice = device;
                            currentUser = qnUser;

                            if (bleStateReceiver != null) {
                                bleStateReceiver.addDevice(device);
                            }

                            if (dataEventReceiver != null) {
                                dataEventReceiver.devices.put(device.mac, device);
                                dataEventReceiver.user = qnUser;
                            }

                            if (scaleEventReceiver != null) {
                                scaleEventReceiver.devices.put(device.mac, device);
                                scaleEventReceiver.user = qnUser;
                            }

                            ScanConfig2 broadcastConfig = SdkConfig.Holder.instance.config;
                            // With no shared broadcast config the value 0 is converted; the result
                            // is written into the process-wide scale config, which later
                            // connections also read.
                            int scaleConfigType = AppContextHolder.convertScaleType(broadcastConfig == null ? 0 : broadcastConfig.broadcastType);
                            BleScaleConfig bleScaleConfig = ScaleConfigHolder.ScaleConfigInstance.INSTANCE.getConfig();
                            bleScaleConfig.a = scaleConfigType;
                            ScaleConfigHolder.ScaleConfigInstance.INSTANCE.config = bleScaleConfig;
                            BleScale bleScale = new BleScale();

                            int algorithm = AppContextHolder.matchAlgorithm(qnUser.userShape, qnUser.userGoal);
                            // -1 from matchAlgorithm is treated as no match for the user's shape
                            // and goal and ends the call with ERROR_USER_SHAPE_GOAL_TYPE.
                            if (algorithm == -1) {
                                callback.onResult((lastStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE).getCode(), lastStatus.getMsg());
                                String matchLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5",
                                        "connectDevice--匹配算法失败:" + lastStatus});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", matchLog);
                                }
                                return;
                            }

                            // Results 0 and 10 fall back to device.deviceCategory. After that, a true
                            // qnUser.hasSelfhood() overrides either value with qnUser.selfhood.
                            if (algorithm == 0 || algorithm == 10) {
                                // Example: matchAlgorithm returns 10 and deviceCategory is 3, so
                                // the value becomes 3; if qnUser.hasSelfhood() is true with
                                // selfhood 5, the final value is 5.
                                algorithm = device.deviceCategory;
                            }
                            if (qnUser.hasSelfhood()) {
                                algorithm = qnUser.selfhood;
                            }

                            String selfhoodLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5",
                                    "selfhood:" + qnUser.selfhood + " fmf: " + DeviceRegistry.deviceCount});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", selfhoodLog);
                            }

                            String algorithmLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5", "connectDevice--使用算法:" + algorithm});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", algorithmLog);
                            }
                            // The final algorithm, MAC address and product code go into the
                            // BleScale that every branch below receives; the broadcastType 127
                            // branch later replaces the algorithm with 7.
                            bleScale.c = algorithm;
                            bleScale.b_4 = device.mac;
                            bleScale.d = device.productCode;

                            String scaleTypeLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5", "connectDevice--秤类型:" + device.scaleType});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", scaleTypeLog);
                            }

                            // device.isLegacy takes precedence over x == 120. With h set the type is 124
                            // whatever x is. For the 140 and 127 branches below, bleScale.a is
                            // overwritten again.
                            if (device.scaleType == 120 && !device.isLegacy) {
                                // Example: scaleType 120 with isLegacy false and isParsed true
                                // gives 121 and takes the broadcast branch below with a
                                // Type121BroadcastDecoder; scaleType 140 with isWspMode true gives
                                // 130, which the 140 branch then replaces with
                                // device.broadcastType.
                                if (device.isParsed) {
                                    bleScale.a = 121;
                                } else {
                                    bleScale.a = 120;
                                }
                            } else {
                                if (device.isLegacy) {
                                    bleScale.a = 124;
                                } else {
                                    if (device.isWspMode) {
                                        bleScale.a = 130;
                                    } else {
                                        bleScale.a = 100;
                                    }
                                }
                            }

                            // Broadcast scales take this branch: scaleType 120 or any legacy
                            // device, so by the mapping above bleScale.a is 120, 121 or 124 here.
                            if (device.scaleType == 120 || device.isLegacy) {
                                ScanConfig2 enhancedConfig = SdkConfig.Holder.instance.config;
                                if (enhancedConfig != null) {
                                    // The enhanced broadcast is sent only when the shared config
                                    // enables it, but sequence is reset to 0 in either case.
                                    if (enhancedConfig.sendEnabled) {
                                        sendEnhancedBroadcast(enhancedConfig);
                                    }
                                    enhancedConfig.sequence = 0;
                                }

                                // The manager is a lazily created process-wide singleton; later
                                // connections reuse it and overwrite its scale and device id.
                                if (ScaleBroadcastServiceManager.instance == null) {
                                    ScaleBroadcastServiceManager.instance = new ScaleBroadcastServiceManager(context);
                                }
                                ScaleBroadcastServiceManager broadcastManager = ScaleBroadcastServiceManager.instance;
                                broadcastManager.scale = bleScale;
                                broadcastManager.deviceId = bleScale.b_4;
                                AppUtils.saveBooleanData(broadcastManager.context, "BROADCAST_SCAN_ID", false);
                                // The MeasurePresenter is created once and afterwards only
                                // retargeted to the new MAC address, so one presenter serves
                                // successive broadcast connections.
                                if (broadcastManager.listener == null) {
                                    broadcastManager.listener = new MeasurePresenter(broadcastManager.deviceId, broadcastManager.context);
                                } else {
                                    broadcastManager.listener.mac = broadcastManager.deviceId;
                                }
                                // The decoder is rebuilt when none exists or its protocol does not
                                // match bleType. Otherwise only its scale and user are swapped.
                                if (broadcastManager.decoder == null || broadcastManager.decoder.getClass() != decoderClassFor(bleScale.a)) {
                                    // Example: a manager holding a Type121BroadcastDecoder that
                                    // now gets type 124 sees a class mismatch, so a new
                                    // BroadcastQs1Decoder replaces it; a second 121 device keeps
                                    // the old decoder and only swaps its scale and user. Types 120
                                    // and 121 both build Type121BroadcastDecoder.
                                    int bleType = bleScale.a;
                                    if (bleType != 121 && bleType != 120) {
                                        if (bleType == 122) {
                                            broadcastManager.decoder = new SimpleBroadcastDecoder(broadcastManager.context, bleScale, bleUser, broadcastManager);
                                        } else if (bleType == 124) {
                                            broadcastManager.decoder = new BroadcastQs1Decoder(broadcastManager.context, bleScale, bleUser, broadcastManager, broadcastManager);
                                        }
                                    } else {
                                        broadcastManager.decoder = new Type121BroadcastDecoder(broadcastManager.context, bleScale, bleUser, broadcastManager);
                                    }
                                } else {
                                    broadcastManager.decoder.scale = bleScale;
                                    broadcastManager.decoder.user = bleUser;
                                }
                                String serviceLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5",
                                        "connectDevice--开启蓝牙广播秤连接服务"});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", serviceLog);
                                }

                            } else if (device.scaleType == 140) {
                                if (bleStateReceiver != null) {
                                    // Wi-Fi details are attached only when the connection receiver
                                    // holds a Wi-Fi configuration; otherwise the scale's Wi-Fi
                                    // field stays as BleScale's constructor leaves it.
                                    QNWiFiConfig wifiConfig = bleStateReceiver.wifiConfig;
                                    if (wifiConfig != null) {
                                        // A newly created QNUserScaleConfig supplies the OTA
                                        // address and encryption value, so these are whatever its
                                        // constructor sets rather than values passed in by the
                                        // caller.
                                        QNUserScaleConfig userScaleInfoConfig = new QNUserScaleConfig();
                                        WSPWiFIInfo mWspWiFIInfo = new WSPWiFIInfo();
                                        mWspWiFIInfo.a = wifiConfig.a;
                                        mWspWiFIInfo.b_4 = wifiConfig.b;
                                        mWspWiFIInfo.c = wifiConfig.c;
                                        mWspWiFIInfo.d = userScaleInfoConfig.otaUrl;
                                        mWspWiFIInfo.e = userScaleInfoConfig.getEncryption();
                                        bleScale.m = mWspWiFIInfo;
                                    }
                                }

                                // For this branch bleScale.a comes from device.broadcastType instead of the
                                // mapping above.
                                bleScale.a = device.broadcastType;
                                bleScale.e = true;
                                bleScale.g = device.supportsDeviceInfo;
                                // The user type is resolved from the final algorithm, so the
                                // overrides above must run first. device.hasEightElectrode then forces 7.
                                bleUser.m = AppContextHolder.resolveUserType(bleUser.athleteType, algorithm);
                                bleUser.i = true;
                                bleUser.j = true;
                                if (device.hasEightElectrode) {
                                    bleScale.f = true;
                                    bleUser.m = 7;
                                }
                                // isBroadcastType chooses between the two connection paths for
                                // this scale type; only the other path copies protocolVersion into
                                // the scale before connecting.
                                if (device.isBroadcastType()) {
                                    ScaleBleVaManager vaInstance = ScaleBleVaManager.getInstance(context);
                                    vaInstance.connect(context, bleScale, bleUser);

                                    String serviceLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5",
                                            "connectDevice--开启va蓝牙体脂秤连接服务"});
                                    if (LogUtil.enabled) {
                                        Log.e("qn-ble-log", serviceLog);
                                    }
                                } else {
                                    bleScale.q = device.protocolVersion;
                                    AppUtils.connectWspScale(context, bleScale, bleUser);

                                    String serviceLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5",
                                            "connectDevice--开启wsp蓝牙体脂秤连接服务"});
                                    if (LogUtil.enabled) {
                                        Log.e("qn-ble-log", serviceLog);
                                    }
                                }
                            } else if (device.isSpecialVersion) {
                                // This branch only logs and starts no connection service, yet the
                                // call still ends with the OK report below.
                                try {
                                    String serviceLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5",
                                            "connectDevice--开启蓝牙乐福秤连接服务,但是该版本已经屏蔽此功能"});
                                    if (LogUtil.enabled) {
                                        Log.e("qn-ble-log", serviceLog);
                                    }
                                } catch (Exception e) {
                                    String serviceLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5",
                                            "connectDevice--乐福秤连接服务不存在"});
                                    if (LogUtil.enabled) {
                                        Log.e("qn-ble-log", serviceLog);
                                    }
                                }
                            } else if (device.scaleType == 160) {
                                // Lazily created singleton reused across connections; its user,
                                // scale and address are overwritten on each call and its presenter
                                // is only retargeted.
                                if (HeightScaleServiceManager.instance == null) {
                                    HeightScaleServiceManager.instance = new HeightScaleServiceManager(context);
                                }
                                HeightScaleServiceManager heightScaleServiceManager = HeightScaleServiceManager.instance;
                                heightScaleServiceManager.user = bleUser;
                                heightScaleServiceManager.scale = bleScale;
                                heightScaleServiceManager.deviceAddress = bleScale.b_4;
                                heightScaleServiceManager.manager.isCp30a = bleScale.r;
                                if (heightScaleServiceManager.listener == null) {
                                    heightScaleServiceManager.listener = new MeasurePresenter(heightScaleServiceManager.deviceAddress, heightScaleServiceManager.context);
                                } else {
                                    heightScaleServiceManager.listener.mac = heightScaleServiceManager.deviceAddress;
                                }
                                heightScaleServiceManager.connect(heightScaleServiceManager.deviceAddress);

                                String serviceLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5",
                                        "connectDevice--开启身高一体机连接服务"});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", serviceLog);
                                }
                            } else {
                                int broadcastType = device.broadcastType;
                                // Example: broadcastType 127 sets the algorithm and user type to 7
                                // and the scale type to 127, replacing 100 or 130 from the mapping
                                // above; any other value keeps that mapping.
                                if (broadcastType == 127) {
                                    bleScale.c = 7;
                                    bleUser.m = 7;
                                    bleScale.a = broadcastType;
                                }

                                // Same singleton pattern as the other managers: created once per
                                // process, then reconfigured and told to connect on each call.
                                if (ScaleBleService.instance == null) {
                                    ScaleBleService.instance = new ScaleBleService(context);
                                }
                                ScaleBleService scaleBleService = ScaleBleService.instance;
                                String managerLog = LogUtil.format(new Object[]{"ScaleBleServiceManager",
                                        "bleUser=" + bleUser + ",bleScale=" + bleScale});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", managerLog);
                                }
                                scaleBleService.user = bleUser;
                                scaleBleService.scale = bleScale;
                                scaleBleService.deviceAddress = bleScale.b_4;
                                if (scaleBleService.presenter == null) {
                                    scaleBleService.presenter = new MeasurePresenter(scaleBleService.deviceAddress, scaleBleService.context);
                                } else {
                                    scaleBleService.presenter.mac = scaleBleService.deviceAddress;
                                }
                                scaleBleService.connect(scaleBleService.deviceAddress);

                                String serviceLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5",
                                        "connectDevice--开启蓝牙体脂秤连接服务"});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", serviceLog);
                                }
                            }

                            // Every branch that reaches this line reports OK at once, including
                            // the isSpecialVersion branch; the method does not wait for the scale
                            // to connect.
                            callback.onResult((lastStatus = CheckStatus.OK).getCode(), lastStatus.getMsg());

                            String connectLog = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5",
                                    "connectDevice--蓝牙连接服务开启成功,开始连接"});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", connectLog);
                            }
                            return;
                        }

                        String genderLog = LogUtil.format(new Object[]{"QNUser", "connectDevice--qnUser中的性别设置异常"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", genderLog);
                        }
                        // Reached when toBleUser returns null; the log attributes this to the
                        // user's gender setting.
                        resultStatus = CheckStatus.ERROR_USER_GENDER;
                    } else {
                        LogUtil.logError("QNBleApi-qnsdkX-2.7.5", "connectDevice--mScaleEventReceiver==null");
                        // Same code as a missing data receiver, so the code alone does not say
                        // which of the two receivers was absent.
                        resultStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
                    }
                }
            } else {
                String log = LogUtil.format(new Object[]{"QNBleApi-qnsdkX-2.7.5", "connectDevice--device==null"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", log);
                }
                resultStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            }

            // Failures collected in resultStatus are reported once here; paths that report
            // directly return earlier and skip this.
            lastStatus = resultStatus;
            callback.onResult(resultStatus.getCode(), lastStatus.getMsg());
        }
    }

    /**
     * Maps a type code from the broadcast branch to the decoder class that branch builds, so an
     * existing decoder can be kept when its class already matches. Example: 124 gives
     * BroadcastQs1Decoder, 122 gives SimpleBroadcastDecoder, and any other value, including 120
     * and 121, gives Type121BroadcastDecoder.
     */
    private static Class<?> decoderClassFor(int bleType) {
        if (bleType == 124) {
            return BroadcastQs1Decoder.class;
        }
        if (bleType == 122) {
            return SimpleBroadcastDecoder.class;
        }
        return Type121BroadcastDecoder.class;
    }

    //用于从文件读取相关信息的异步类
    public static class FileDataTask extends WeakAsyncTask<String, Integer, Void, BleApi> {

        /**
         * Passes the owning BleApi to the base task; initSdk starts the task with the
         * configuration string.
         */
        public FileDataTask(BleApi referent) {

            super(referent);

        }
    }

    /**
     * Keeps the context only through a WeakReference, so a queued message does not keep the
     * context from being collected.
     */
    public static class EventHandler extends Handler {
        public final WeakReference<Context> contextRef;

        public EventHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() returns null once the referenced context has been collected.
            Context context = contextRef.get();
        }
    }
}
