/*
 * Finds a Bluetooth body-composition scale through the shared BleApi, connects to it and passes
 * connection, state, weight and measurement events to one ScaleCallback. Three listener objects
 * are handed to the BleApi. discoveryListener goes in through setDiscoveryListener, which also
 * starts the scan; connectionListener goes in through setConnectionListener and dataListener
 * through setDataListener, which swap receivers on LocalBroadcastManager. When a device whose name
 * starts with "Scale" is found, it is stored in targetDevice and the scan is stopped; with
 * autoConnect set, connectScale then registers the other two listeners and picks a Wi-Fi, visitor
 * or user-managed connect route from userScaleConfig. The state is shared through targetDevice,
 * user and userScaleConfig, so the usual order is saveConfig, createQNUser, then
 * setDiscoveryListener.
 */
package com.dorverio.tt.ui.ble

import app.ble.receiver.ScanReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.util.LogUtil
import app.ble.api.BleApi
import app.ble.api.ScanConfig2
import app.ble.broadcast.AdvertiseManager
import app.ble.listener.BleConnectListener
import app.ble.scan.BleScanner
import app.ble.scan.ScanConfigProvider
import app.scale.device.ScaleLifecycle
import app.scale.state.ScaleConfigHolder
import app.scale.state.VisitUserHolder
import app.scale.va.ScaleBleVaManager
import base.scale.api.listener.LockClickListener
import base.scale.api.model.QNScaleStoreData
import com.qn.device.out.DataEventReceiver
import com.qn.device.out.ScaleEventReceiver
import scalelib.sdk.api.callback.ScaleListener
import sdk.qn.core.date.DateUtil
import sdk.config.SdkConfig
import sdk.util.DeviceRegistry
import app.ble.log.LogUtil as QnLog
import com.alibaba.fastjson.JSON
import sdk.config.AppContextHolder
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.BleUserBean
import com.qingniu.qnble.scanner.ScanConfig
import com.qingniu.scale.model.BleScale
import com.qingniu.scale.model.BleScaleData
import com.qingniu.scale.model.BleUser
import com.qingniu.scale.model.ScaleMeasuredBean
import com.qingniu.scale.model.VaCustomConfig
import com.qingniu.scale.model.WSPWiFIInfo
import com.qingniu.scale.model.WspOTAInfo
import com.qingniu.scale.wsp.model.send.VisitUser
import com.qn.device.constant.CheckStatus
import com.qn.device.constant.QNAreaType
import com.qn.device.constant.UserGoal
import com.qn.device.constant.UserShape
import com.qn.device.out.QNBleBroadcastDevice
import com.qn.device.out.QNBleDevice
import com.qn.device.out.QNBleKitchenDevice
import com.qn.device.out.QNScaleData
import com.qn.device.out.QNUser
import com.qn.device.out.QNUserScaleConfig
import com.qn.device.out.QNWiFiConfig
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.Locale

/**
 * Each instance keeps its own target, user and config, but the BleApi it drives lives in
 * AppUtils.qnBleApi, so the receivers and listeners it installs replace those installed through
 * that same BleApi by any other code.
 */
class BleScaleManager {

    /**
     * Every method is called from one of the three listener objects below. onDisconnected has five
     * sources: the connection listener's disconnecting and disconnected events, and scale states
     * -1, 3 and any unlisted state. One disconnect can therefore reach it more than once.
     */
    interface ScaleCallback {
        fun onScanStop()  // 扫描停止
        // 扫描失败会通过此接口通知
        fun onScanFail()
        /**
         * Called after stopScan has run and before any automatic connect starts, with the same
         * device that was just stored in targetDevice.
         */
        fun onDeviceFound(device: QNBleDevice) // 发现设备
        fun onConnecting() // 开始连接
        fun onSystemConnected() // 连接成功
        fun onMeasuring() // 正在测量
        /**
         * Forwarded unchanged from dataListener.onRealTimeWeight for each real-time weight the
         * data receiver reports.
         */
        fun onWeightChanged(weight: Double) // 实时重量
        /**
         * Reached by two routes: a connected scale's onScaleData, and a complete broadcast in
         * onBroadcastDeviceDiscover whose result is built locally.
         */
        fun onMeasureFinished(device: QNBleDevice, data: QNScaleData) // 结束测量
        fun onDisconnected()
    }

    /**
     * Every call goes through ?., so events that arrive while no callback is set are dropped, not
     * queued.
     */
    var callback: ScaleCallback? = null

    // 状态追踪
    var lastState = 0

    // 存储扫描到的目标
    var targetDevice: QNBleDevice? = null
    /**
     * Read only inside onDeviceDiscover, so setting it to true after a device was found does not
     * start a connection; connectScale is private and nothing else here calls it.
     */
    var autoConnect = false // 控制是否自动连接

    /**
     * Created once, on first use, and stored in AppUtils.qnBleApi. Any other code that reads that
     * field gets the same instance, and an instance already stored there is reused rather than
     * replaced.
     */
    val mQNBleApi: BleApi by lazy {
        val applicationContext = AppContextHolder.application().applicationContext
        if (AppUtils.qnBleApi == null) {
            AppUtils.qnBleApi = BleApi(applicationContext, null)
        }
        AppUtils.qnBleApi!!
    }

    /**
     * Set only by createQNUser, and set to null when that call fails validation. Broadcast
     * measurements cannot be generated while it is null.
     */
    var user: QNUser? = null
    /**
     * One instance, changed in place. createQNUser writes curUser and sets isVisitor to true, and
     * connectScale reads wifiConfig and isVisitor from it to choose the connect route.
     */
    val userScaleConfig = QNUserScaleConfig()

    /**
     * Does nothing when no target has been found. The connection and data listeners are installed
     * first because connectUserScaleDevice fails with ERROR_MISS_DATA_LISTENER when either data
     * receiver is missing.
     */
    private fun connectScale() {
        targetDevice?.let { device ->
            // 设置设备连接状态变更监听
            setConnectionListener(connectionListener)
            // 设置接收设备数据的监听
            setDataListener(dataListener)

            val config = userScaleConfig
            val wifiConfig = config.wifiConfig
            // The Wi-Fi route wins over the visitor route. It is taken only when a wifiConfig
            // exists and its d() returns true; otherwise isVisitor decides.
            if (wifiConfig != null && wifiConfig.d()) {
                // 连接指定设备并配置wifi
                connectDeviceSetWiFi(device, config.curUser, wifiConfig)
            } else if (config.isVisitor) {
                // 指定设备注册
                val registerCallback: (Int, String?) -> Unit = { code, msg ->
                    LogUtil.log(Log.DEBUG, "BleScaleManager", "connectDevice code:$code;msg:$msg")
                }
                // createQNUser always sets isVisitor, so after it this route is taken unless the
                // Wi-Fi condition holds. The result code is only logged.
                mQNBleApi.connectDevice(device, config.curUser, registerCallback)
            } else {
                // 连接指定设备，需要先设置要连接的设备信息
                connectUserScaleDevice(device)
            }
        }
    }

    /**
     * The default argument of setDiscoveryListener, where it is wrapped in a ScanReceiver that
     * delivers scan broadcasts to these methods.
     */
    val discoveryListener = object : ScaleListener {
        override fun onStartScan() {
            LogUtil.log(Log.DEBUG, "BleScaleManager", "onStartScan")
        }

        // Forwards a scan stop to the callback. In stopScan, the scan listener's onStopScan is
        // called directly for scale types 120, 121, 123 and 124.
        override fun onStopScan() {
            LogUtil.log(Log.DEBUG, "BleScaleManager", "onStopScan")
            callback?.onScanStop()
        }

        override fun onDeviceDiscover(device: QNBleDevice) {
            LogUtil.log(Log.DEBUG, "BleScaleManager", "onDeviceDiscover:${device.name}")
            // The match is a case-sensitive prefix test, so "Scale-01" is taken and "scale-01" is
            // ignored. Every match overwrites targetDevice.
            if (device.name.startsWith("Scale")) {
                targetDevice = device
                // The scan is stopped before the callback is notified and before any connect, so
                // scanning has ended by the time the caller reacts to the device.
                stopScan() // 停止扫描
                callback?.onDeviceFound(device)
                if (autoConnect) {
                    connectScale()
                }
            }
        }

        // Kitchen scales are not handled.
        override fun onKitchenDeviceDiscover(device: QNBleKitchenDevice) {
        }

        // Only the error code is logged; ScaleCallback.onScanFail gets no code, so the caller
        // cannot tell the failures apart.
        override fun onScanFail(errorCode: Int) {
            LogUtil.log(Log.DEBUG, "BleScaleManager", "onScanFail:$errorCode")
            callback?.onScanFail()
        }

        // Only broadcasts whose b_4 equals the stored target's mac are handled. With no target, the
        // comparison is against null.
        override fun onBroadcastDeviceDiscover(device: QNBleBroadcastDevice) {
            val target = targetDevice
            if (device.b_4 == target?.mac) {
                // The whole generation block, and the lastState update, run only when the
                // broadcast's j value is true.
                val isComplete = device.j
                if (isComplete) {
                    val qnUser: QNUser? = user
                    // Status codes from generation are only written to the log and never reach
                    // ScaleCallback.
                    val generateCallback: (Int, String?) -> Unit = { code, msg ->
                        LogUtil.log(Log.DEBUG, "BleScaleManager", "generateScaleData code:$code;msg:$msg")
                    }

                    // With no user from createQNUser, nothing is delivered and
                    // ERROR_ILLEGAL_ARGUMENT is logged, so broadcast measurements need a
                    // successful createQNUser first.
                    if (qnUser == null) {
                        val status = CheckStatus.ERROR_ILLEGAL_ARGUMENT
                        generateCallback(status.code, status.msg)
                        QnLog.logError(device.a, "generateScaleData(),QNUser为null")
                    } else if (!isComplete) {
                        val status = CheckStatus.ERROR_NOCOMPLETE_MEASURE
                        generateCallback(status.code, status.msg)
                        QnLog.logError(device.a, "generateScaleData(),未完成测量")
                    } else if (device.l == null) {
                        val status = CheckStatus.ERROR_ILLEGAL_ARGUMENT
                        generateCallback(status.code, status.msg)
                        QnLog.logError(device.a, "generateScaleData(),scanResult未获取数据")
                    } else {
                        // Builds a BleScaleData from the broadcast alone. Weight comes from i, and
                        // m fills both the measured and true 50 resistance, while both 500 values
                        // are fixed at 0.
                        val weight = device.i
                        val currentTimeMillis = System.currentTimeMillis()
                        val resistance = device.m
                        val bleScaleData = BleScaleData()
                        bleScaleData.setHasMeasured(false)
                        bleScaleData.setWeight(weight)
                        // The measurement time is the phone's clock at the moment this broadcast
                        // is handled, not a time sent by the scale.
                        bleScaleData.setMeasureTime(Date(currentTimeMillis))
                        bleScaleData.setResistance50(resistance)
                        bleScaleData.setResistance500(0)
                        bleScaleData.setTrueResistance50(resistance)
                        bleScaleData.setTrueResistance500(0)
                        bleScaleData.setMac(device.b_4)
                        // The method code comes from DeviceRegistry, looked up by the broadcast's
                        // d model value.
                        bleScaleData.setMethod(DeviceRegistry.findDeviceByModel(device.d).ddCode)
                        val bleUser = qnUser.toBleUser(qnUser)
                        val measuredBean = ScaleMeasuredBean()
                        measuredBean.scaleData = bleScaleData
                        measuredBean.bleUser = bleUser
                        val qnScaleData = QNScaleData()
                        // The device passed to onMeasureFinished is a fresh QNBleDevice parsed
                        // from device.l, not the broadcast object or targetDevice.
                        val measuredDevice = QNBleDevice()
                        measuredDevice.parseScanResult(device.l)
                        // e() is called on the bean and the scaleData it then holds is used, with
                        // the same qnUser, to build the QNScaleData.
                        qnScaleData.buildMeasurement(measuredDevice, measuredBean.e().scaleData, qnUser)
                        callback?.onMeasureFinished(measuredDevice, qnScaleData)
                        val status = CheckStatus.OK
                        generateCallback(status.code, status.msg)
                        QnLog.logDebug(device.a, "generateScaleData(),数据生成成功")
                        QnLog.logDebug(device.a, device.toString())
                    }

                    // 保存最新状态
                    lastState = device.k
                }
            }
        }
    }

    /**
     * Installed by setConnectionListener. Only disconnect events reach ScaleCallback from here;
     * connecting and connected reach it through dataListener.onStateChange.
     */
    val connectionListener = object : BleConnectListener {

        override fun onConnecting(bleDevice: QNBleDevice) {
            LogUtil.log(Log.DEBUG, "BleScaleManager", "连接状态:正在连接-QNScaleStatus.STATE_CONNECTING")
        }

        override fun onConnected(bleDevice: QNBleDevice) {
            LogUtil.log(Log.DEBUG, "BleScaleManager", "连接状态:已连接-QNScaleStatus.STATE_CONNECTED")
        }

        override fun onDisconnected(bleDevice: QNBleDevice) {
            LogUtil.log(Log.DEBUG, "BleScaleManager", "连接状态:断开连接-QNScaleStatus.STATE_DISCONNECTED")
            callback?.onDisconnected()
        }

        // A disconnect in progress is already reported as onDisconnected, so a normal disconnect
        // can produce two calls: this one and the one from onDisconnected.
        override fun onDisconnecting(bleDevice: QNBleDevice) {
            LogUtil.log(
                Log.DEBUG, "BleScaleManager", "连接状态:正在断开连接-QNScaleStatus.STATE_DISCONNECTING"
            )
            callback?.onDisconnected()
        }

        // Connection errors are only logged, and ScaleCallback is not told about them.
        override fun onConnectError(bleDevice: QNBleDevice, errorCode: Int) {
            LogUtil.log(Log.DEBUG, "BleScaleManager", "onConnectError:$errorCode")
        }

        override fun onStartInteracting(bleDevice: QNBleDevice) {
            LogUtil.log(Log.DEBUG, "BleScaleManager", "开始互动-onStartInteracting")
        }

        override fun onServiceSearchComplete(bleDevice: QNBleDevice) {
            LogUtil.log(Log.DEBUG, "BleScaleManager", "连接状态:服务搜索完成-onServiceSearchComplete")
        }
    }

    /**
     * Handed by setDataListener to both the DataEventReceiver and the ScaleEventReceiver, so
     * events from either receiver arrive here.
     */
    val dataListener = object : LockClickListener {

        // Always returns null.
        override fun getHmac(qnBleDevice: QNBleDevice, qnUser: QNUser): String? {
            return null
        }

        // Maps numeric scale states to callback events. For example, 1 gives onSystemConnected, 2
        // gives onConnecting, and 5 and 6 both give onMeasuring. States 7 to 12 are only logged,
        // and -1, 3 and any other value, such as 0 or 4, give onDisconnected.
        override fun onStateChange(bleDevice: QNBleDevice, status: Int) {
            LogUtil.log(Log.DEBUG, "BleScaleManager", "秤的状态是:$status")
            when (status) {
                -1 -> {
                    LogUtil.log(Log.DEBUG, "BleScaleManager", "秤的状态是:连接已断开")
                    callback?.onDisconnected()
                }

                1 -> {
                    LogUtil.log(Log.DEBUG, "BleScaleManager", "秤的状态是:已连接")
                    callback?.onSystemConnected()
                }

                2 -> {
                    LogUtil.log(Log.DEBUG, "BleScaleManager", "秤的状态是:正在连接")
                    callback?.onConnecting()
                }

                3 -> {
                    LogUtil.log(Log.DEBUG, "BleScaleManager", "秤的状态是:断开连接")
                    callback?.onDisconnected()
                }

                // States 5 and 6 both call onMeasuring, so one measurement can raise it several
                // times.
                5 -> {
                    LogUtil.log(Log.DEBUG, "BleScaleManager", "秤的状态是:正在测量")
                    callback?.onMeasuring()
                }

                6 -> {
                    LogUtil.log(Log.DEBUG, "BleScaleManager", "秤的状态是:正在测量实时体重")
                    callback?.onMeasuring()
                }

                7 -> {
                    LogUtil.log(Log.DEBUG, "BleScaleManager", "秤的状态是:正在测量阻抗")
                }

                8 -> {
                    LogUtil.log(Log.DEBUG, "BleScaleManager", "秤的状态是:正在测量心率")
                }

                // Completion is only logged here. The finished data reaches ScaleCallback through
                // onScaleData.
                9 -> {
                    LogUtil.log(Log.DEBUG, "BleScaleManager", "秤的状态是:测量完成")
                }

                10 -> {
                    LogUtil.log(Log.DEBUG, "BleScaleManager", "秤的状态是:开始设置WiFi")
                }

                11 -> {
                    LogUtil.log(Log.DEBUG, "BleScaleManager", "秤的状态是:设置WiFi成功")
                }

                12 -> {
                    LogUtil.log(Log.DEBUG, "BleScaleManager", "秤的状态是:设置WiFi失败")
                }

                else -> {
                    // Any value without its own branch, such as 0, 4 or 13, is treated as a
                    // disconnect.
                    LogUtil.log(Log.DEBUG, "BleScaleManager", "秤的状态是:连接已断开")
                    callback?.onDisconnected()
                }
            }
        }

        // Battery level is logged but not forwarded to ScaleCallback.
        override fun onBatteryLevel(bleDevice: QNBleDevice, battery: Int) {
            LogUtil.log(Log.DEBUG, "BleScaleManager", "收到电池电量百分比:$battery")
        }

        // The user index given by the scale is only logged.
        override fun onRegisterSuccess(bleDevice: QNBleDevice, qnUser: QNUser) {
            LogUtil.log(Log.DEBUG, "BleScaleManager", "注册返回的用户索引：" + qnUser.index)
        }

        // Builds a QNScaleData from the first stored record. Every record's weight is logged.
        // Processing stops at the first missing user, failed algorithm match or failed BleUser
        // conversion.
        override fun onStoreData(
            device: QNBleDevice,
            list: List<QNScaleStoreData>
        ) {
            LogUtil.log(Log.DEBUG, "BleScaleManager", "收到存储数据")
            // An empty list produces nothing at all, not even a log line about a missing user.
            if (list.isNotEmpty()) {
                val storedData = list[0]

                for (i in 0..list.size - 1) {
                    LogUtil.log(Log.DEBUG, "BleScaleManager", "收到存储数据:" + list[i].weight)
                }
                val storedUser = storedData.user
                if (storedUser == null) {
                    logQn("QNScaleData", "generateScaleData--请先设置用户资料")
                    return
                }
                // The algorithm starts from the stored user's shape and goal, and -1 means no
                // match.
                var algorithm = AppContextHolder.matchAlgorithm(storedUser.userShape, storedUser.userGoal)
                if (algorithm == -1) {
                    logQn("QNScaleData", "generateScaleData--用户资料中匹配算法失败")
                    return
                }
                // 包含 选择自动匹配和临时用户匹配的情况下，需要对返回的算法进行特殊处理。
                if (algorithm == 0 || algorithm == 10) {
                    algorithm = storedData.device.deviceCategory
                }
                // A selfhood set on the user overrides the value from both earlier steps. For
                // example, a match of 10 first becomes the device category, but a user with
                // selfhood 3 ends with 3.
                if (storedData.user.hasSelfhood()) {
                    algorithm = storedData.user.selfhood
                }
                val bleUser = storedData.user.toBleUser(storedData.user)
                if (bleUser == null) {
                    logQn("QNScaleData", "generateScaleData--设置的用户资料异常")
                    return
                }
                // Copies the stored weight, both resistances (into the measured and the true
                // fields), heart rate, height, mac, time and all ten segment resistances, and sets
                // the chosen algorithm as the method.
                val bleScaleData = BleScaleData()
                bleScaleData.setWeight(storedData.weight)
                bleScaleData.setResistance50(storedData.resistance50)
                bleScaleData.setResistance500(storedData.resistance500)
                bleScaleData.setTrueResistance50(storedData.resistance50)
                bleScaleData.setTrueResistance500(storedData.resistance500)
                bleScaleData.setHeartRate(storedData.heartRate)
                bleScaleData.setMethod(algorithm)
                bleScaleData.setHeight(storedData.height)
                bleScaleData.setMac(storedData.mac)
                bleScaleData.setMeasureTime(storedData.measureTime)
                bleScaleData.setResistanceRH20(storedData.rh20)
                bleScaleData.setResistanceLH20(storedData.lh20)
                bleScaleData.setResistanceT20(storedData.t20)
                bleScaleData.setResistanceRF20(storedData.rf20)
                bleScaleData.setResistanceLF20(storedData.lf20)
                bleScaleData.setResistanceRH100(storedData.rh100)
                bleScaleData.setResistanceLH100(storedData.lh100)
                bleScaleData.setResistanceT100(storedData.t100)
                bleScaleData.setResistanceRF100(storedData.rf100)
                bleScaleData.setResistanceLF100(storedData.lf100)
                val qnScaleData = QNScaleData()
                val i = storedData.type
                // The record type is put in extra before the route is chosen, so all three routes
                // carry it.
                qnScaleData.extra = i
                // When userSet is set and bleData is present, bleData is handed on as it is, and none of the
                // BleScaleData built above is used.
                if (storedData.userSet) {
                    val measuredData = storedData.bleData
                    if (measuredData != null) {
                        qnScaleData.buildMeasurement(storedData.device, measuredData, storedData.user)
                        return
                    }
                }
                // A positive value in lh20, the field passed as LH20 resistance, takes the segment
                // path. It passes the 20 and 100 resistance sets, followed by twelve zeros for the
                // remaining inputs.
                if (storedData.lh20 > 0.0) {
                    bleScaleData.calcSpecialtyBodyDataFit(
                        storedData.category,
                        bleUser.height,
                        bleUser.gender,
                        bleUser.d(),
                        storedData.weight,
                        storedData.rh20,
                        storedData.lh20,
                        storedData.t20,
                        storedData.rf20,
                        storedData.lf20,
                        storedData.rh100,
                        storedData.lh100,
                        storedData.t100,
                        storedData.rf100,
                        storedData.lf100,
                        0.0,
                        0.0,
                        0.0,
                        0.0,
                        0.0,
                        0.0,
                        0.0,
                        0.0,
                        0.0,
                        0.0,
                        0.0,
                        0.0
                    )
                    // The same bleScaleData, now run through the segment calculation, is used to
                    // build the result, and the fallback below is skipped. An lh20 of 0.0 or less
                    // goes to the fallback.
                    qnScaleData.buildMeasurement(storedData.device, bleScaleData, storedData.user)
                    return
                }
                // This is the fallback when neither earlier path returned. type gets the same type
                // value that was already put in qnScaleData.extra.
                val bleScaleDataBean = ScaleMeasuredBean()
                bleScaleDataBean.type = i
                bleScaleDataBean.scaleData = bleScaleData
                bleScaleDataBean.bleUser = bleUser
                // e() is run on the bean before its scaleData is read, the same order as in the
                // broadcast path.
                bleScaleDataBean.e()
                qnScaleData.buildMeasurement(storedData.device, bleScaleDataBean.scaleData, storedData.user)
            }
        }

        override fun onRealTimeWeight(bleDevice: QNBleDevice, weight: Double) {
            LogUtil.log(Log.DEBUG, "BleScaleManager", "体重是:$weight")
            callback?.onWeightChanged(weight)
        }

        override fun onScaleData(bleDevice: QNBleDevice, scaleData: QNScaleData) {
            LogUtil.log(Log.DEBUG, "BleScaleManager", "收到测量数据" + JSON.toJSONString(scaleData))
            callback?.onMeasureFinished(bleDevice, scaleData)
            LogUtil.log(Log.DEBUG, "BleScaleManager", "加密hmac为:${scaleData.encryptedJson}")
        }

        override fun onEvent(bleDevice: QNBleDevice, event: Int) {
            LogUtil.log(Log.DEBUG, "BleScaleManager", "秤的事件是:$event")
        }
    }

    /**
     * 设置设备发现监听并开始蓝牙扫描
     */
    fun setDiscoveryListener(listener: ScaleListener? = discoveryListener) {
        // Besides swapping the scan receiver, this also starts a scan when the checks pass.
        // Passing null tears the receiver down and sets it to null, and the start check below then
        // reports ERROR_MISS_DISCOVERY_LISTENER once the SDK is initialized.
        val qnApi = mQNBleApi
        if (listener == null) {
            val scanReceiver = qnApi.scanReceiver
            if (scanReceiver != null) {
                // The scan is stopped before the receiver is unregistered. The try keeps a failing
                // unregister from stopping the field being cleared.
                scanReceiver.stopScan()
                try {
                    LocalBroadcastManager.getInstance(qnApi.context).unregisterReceiver(qnApi.scanReceiver)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                qnApi.scanReceiver = null
            }
            logQn(
                "QNBleApi-qnsdkX-2.7.5",
                "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener为null"
            )
        } else {
            // The old receiver is unregistered before a new one is made, so two receivers never
            // get the same scan broadcasts at once.
            if (qnApi.scanReceiver != null) {
                try {
                    LocalBroadcastManager.getInstance(qnApi.context)
                        .unregisterReceiver(qnApi.scanReceiver)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            // scaleListener is replaced only on this branch; the null branch leaves the previous
            // listener in place.
            qnApi.scaleListener = listener

            qnApi.scanReceiver = ScanReceiver(listener, qnApi.mHandler, qnApi.context)

            // The receiver gets the four scan actions. "action_start_scan" is also the action sent
            // below on the older start path.
            val intentFilter = IntentFilter()
            intentFilter.addAction("action_device_appear")
            intentFilter.addAction("action_start_scan")
            intentFilter.addAction("action_stop_scan")
            intentFilter.addAction("action_scan_fail")
            LocalBroadcastManager.getInstance(qnApi.context).registerReceiver(
                qnApi.scanReceiver, intentFilter
            )

            logQn(
                "QNBleApi-qnsdkX-2.7.5",
                "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener成功"
            )
        }

        val api = mQNBleApi
        val startScanCallback: (Int, String?) -> Unit = { code, msg ->
            LogUtil.log(Log.DEBUG, "BleScaleManager", "startScan code:$code;msg:$msg")
        }
        val status: CheckStatus
        // Without SDK initialization no scan is started, and ERROR_NOT_INIT_SDK is reported
        // through the same final callback.
        if (BleApi.sdkInitialized) {
            if (api.scaleListener == null || api.scanReceiver == null) {
                BleApi.lastStatus = CheckStatus.ERROR_MISS_DISCOVERY_LISTENER
                startScanCallback(BleApi.lastStatus.code, BleApi.lastStatus.msg)
                logQn(
                    "QNBleApi-qnsdkX-2.7.5",
                    "startBleDeviceDiscovery--但是没有设置扫描监听"
                )
                return
            }
            // checkBle is given the callback and reports its own failure status through it before
            // this returns.
            if (!api.checkBle(startScanCallback)) {
                // 蓝牙检测未通过
                logQn(
                    "QNBleApi-qnsdkX-2.7.5",
                    "startBleDeviceDiscovery--蓝牙检测未通过，未开启扫描"
                )
                return
            }
            val scanConfig = SdkConfig.Holder.instance.config
            // The enhanced broadcast is sent only when sendEnabled is true, which saveConfig sets.
            if (scanConfig != null && scanConfig.sendEnabled) {
                api.sendEnhancedBroadcast(scanConfig)
            }
            // Both the app's target SDK and the running Android version must be above 30. An app
            // targeting 33 on an API 29 device gives false and takes the broadcast path.
            val sdkVersion: Boolean =
                (api.context.getApplicationInfo().targetSdkVersion > 30) && (Build.VERSION.SDK_INT > 30)
            val context = api.context
            if (sdkVersion) { // Android 11（30）以上
                AppUtils.startScanService(context, "qn-sdk-scan", sdkVersion)
            } else {
                // android 11（30）及以下通过广播启动扫描
                val scanId = "qn-sdk-scan"
                val intent = Intent("action_start_scan")
                intent.putExtra("extra_scan_id", scanId)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                logQn("BleScanService", "onHandleWork广播启动扫描：" + scanId)
                // The intent was built just above without this extra, so the value passed to
                // startScan is false here.
                val notCheckGpsPermission = intent.getBooleanExtra("extra_not_check_gps_permission", false)
                BleScanner.getInstance(context).startScan(scanId, notCheckGpsPermission)
            }
            QnLog.logDebug("QNBleApi-qnsdkX-2.7.5", "startBleDeviceDiscovery--开始蓝牙扫描")
            status = CheckStatus.OK
            BleApi.lastStatus = status
        } else {
            // sdk还未初始化
            BleApi.lastStatus = CheckStatus.ERROR_NOT_INIT_SDK
            logQn(
                "QNBleApi-qnsdkX-2.7.5",
                "startBleDeviceDiscovery还未初始化就调用了此方法"
            )
            status = BleApi.lastStatus
        }
        // Both branches leave status equal to BleApi.lastStatus, so the code and the message come
        // from the same status.
        startScanCallback(status.code, BleApi.lastStatus.msg)
    }

    /**
     * 设置连接状态监听
     */
    fun setConnectionListener(listener: BleConnectListener?) {
        // When BLE is unsupported or the SDK is not initialized, nothing is installed and the only
        // sign is a log line. A null listener also leaves any earlier callback in place.
        val api = mQNBleApi
        if (!AppUtils.isBleSupported(api.context)) {
            logQn("QNBleApi-qnsdkX-2.7.5", "setBleConnectionChangeListener--手机设备不支持蓝牙BLE")
        } else if (!BleApi.sdkInitialized) {
            logQn("QNBleApi-qnsdkX-2.7.5", "setBleConnectionChangeListener--还未初始化就调用了此方法")
        } else if (listener != null) {
            logQn("QNBleApi-qnsdkX-2.7.5", "setBleConnectionChangeListener--设置连接状态监听")
            val connectionHandler = api.bleStateReceiver
            // With no bleStateReceiver, the listener is not stored anywhere, even though the
            // success message was already logged.
            if (connectionHandler != null) {
                connectionHandler.mCallback = listener
                // The handler is given the BleApi's connectedDevice as it is at call time, in
                // addition to the new callback.
                connectionHandler.addDevice(api.connectedDevice)
            }
        } else {
            logQn("QNBleApi-qnsdkX-2.7.5", "setBleConnectionChangeListener--listener==null")
        }
    }

    /**
     * 秤数据接收监听
     */
    fun setDataListener(listener: LockClickListener?) {
        // A null listener unregisters both data receivers and clears their fields. A non-null
        // listener unregisters any old receivers and creates two new ones, each wrapping the same
        // listener.
        val api = mQNBleApi
        if (!AppUtils.isBleSupported(api.context)) {
            logQn("QNBleApi-qnsdkX-2.7.5", "setDataListener--手机设备不支持蓝牙BLE")
        } else if (listener == null) {
            logQn("QNBleApi-qnsdkX-2.7.5", "setDataListener--listener==null")
            if (api.dataEventReceiver != null) {
                LocalBroadcastManager.getInstance(api.context).unregisterReceiver(api.dataEventReceiver)
                api.dataEventReceiver = null
            }
            if (api.scaleEventReceiver != null) {
                LocalBroadcastManager.getInstance(api.context).unregisterReceiver(api.scaleEventReceiver)
                api.scaleEventReceiver = null
            }
        } else {
            QnLog.logDebug("QNBleApi-qnsdkX-2.7.5", "setDataListener--设置蓝牙数据监听")
            if (api.dataEventReceiver != null) {
                LocalBroadcastManager.getInstance(api.context).unregisterReceiver(api.dataEventReceiver)
            }
            if (api.scaleEventReceiver != null) {
                LocalBroadcastManager.getInstance(api.context).unregisterReceiver(api.scaleEventReceiver)
            }
            // Each receiver gets connectedDevice and currentUser as they are now.
            // connectUserScaleDevice later adds the device to their maps and updates their user.
            api.dataEventReceiver = DataEventReceiver(api.connectedDevice, api.currentUser, listener)
            val dataFilter = IntentFilter()
            // The connection-state action is in both filters, so both receivers get every
            // connection-state broadcast.
            dataFilter.addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE")
            dataFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT")
            dataFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA")
            dataFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_STORE_DATA")
            dataFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_BATTERY_DATA")
            dataFilter.addAction("com.qingniu.heightscale.ACTION_MEASURE_HEIGHT_FAIL")
            LocalBroadcastManager.getInstance(api.context).registerReceiver(api.dataEventReceiver, dataFilter)
            QnLog.logDebug("QNBleApi-qnsdkX-2.7.5", "setDataListener--设置秤事件监听")
            api.scaleEventReceiver = ScaleEventReceiver(api.connectedDevice, api.currentUser, listener)
            val scaleFilter = IntentFilter()
            scaleFilter.addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE")
            scaleFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_REGISTER_DATA")
            scaleFilter.addAction("com.qingniu.scale.constant.BROADCAST_VA_USER_REGISTER_DATA")
            scaleFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_DELETE_DATA")
            scaleFilter.addAction("com.qingniu.scale.constant.BROADCAST_VA_USER_DELETE_DATA")
            scaleFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA")
            scaleFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_VISIT_DATA")
            scaleFilter.addAction("com.qingniu.scale.constant.BROADCAST_VA_USER_VISIT_DATA")
            scaleFilter.addAction("com.qingniu.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE")
            scaleFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION")
            scaleFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_SN")
            scaleFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_WSP_RESET_RESULT")
            scaleFilter.addAction("com.qingniu.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT")
            scaleFilter.addAction("com.qingniu.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT")
            LocalBroadcastManager.getInstance(api.context).registerReceiver(api.scaleEventReceiver, scaleFilter)
        }
    }

    /**
     * 停止蓝牙扫描
     */
    fun stopScan() {
        // With a device already set in connectedDevice, only scale types 120, 121, 123 and 124 have
        // their scan listener's onStopScan() invoked. Any other type returns without logging. Without a device, the
        // scan receiver is stopped instead.
        val api = mQNBleApi
        // When sendEnabled is set, the advertise manager's status listener is replaced with an
        // empty lifecycle before advertising is stopped.
        val scanConfig = SdkConfig.Holder.instance.config
        if (scanConfig != null && scanConfig.sendEnabled) {
            AdvertiseManager.statusListener = object : ScaleLifecycle {
                override fun prepare() {
                }

                override fun release() {
                }
            }
            AdvertiseManager.InstanceHolder.instance.stopAdvertising(api.context)
        }
        val connectedDevice = api.connectedDevice
        if (connectedDevice != null) {
            // With no scan listener set, this returns at once and skips the final log line.
            val scanListener = api.scaleListener ?: return
            val scaleType = connectedDevice.scaleType
            if (scaleType != 124 && scaleType != 121 && scaleType != 120 && scaleType != 123) {
                return
            }
            scanListener.onStopScan()
        } else {
            // The scan receiver is stopped only while no device is in connectedDevice; otherwise
            // it is left as it is.
            val scanReceiver = api.scanReceiver
            if (scanReceiver != null) {
                scanReceiver.stopScan()
                logQn("QNBleApi-qnsdkX-2.7.5", "stopBleDeviceDiscovery--停止蓝牙扫描")
            }
        }
        // stopScan never changes lastStatus, so the logged code belongs to whatever operation last
        // set it.
        val code = BleApi.lastStatus.code
        val msg = BleApi.lastStatus.msg
        LogUtil.log(Log.DEBUG, "BleScaleManager", "stopScan code:$code;msg:$msg")
    }

    /**
     * 保存扫描与秤的配置
     */
    fun saveConfig() {
        // 确保 SDK 实例已创建
        mQNBleApi

        // Any existing scan config is reused and changed in place; a new ScanConfig2 is made only
        // when none is stored. Both timeouts are 30 * 1000 = 30000 ms.
        val configHolder = SdkConfig.Holder.instance
        val config = configHolder.config ?: ScanConfig2()
        config.allowUpdate = false
        config.scanTimeout = 30 * 1000
        config.connectTimeout = 30 * 1000.toLong()
        config.broadcastType = 0
        config.onlyRegistered = false
        // Turning sendEnabled on makes setDiscoveryListener send the enhanced broadcast and makes
        // stopScan stop advertising.
        config.sendEnabled = true

        //保存扫描配置
        configHolder.config = config

        // A separate scan configuration is built with fixed values and stored in
        // ScanConfigProvider, replacing any earlier one.
        val mBleConfig = ScanConfig(null as ScanConfig.a?)
        mBleConfig.a = 0.toLong()
        mBleConfig.g = false
        mBleConfig.b = 0L
        mBleConfig.c = 0L
        mBleConfig.f = 30 * 1000L
        mBleConfig.e = true
        mBleConfig.d = null

        //保存扫描配置
        ScanConfigProvider.Holder.instance.config = mBleConfig

        val config1 = ScaleConfigHolder.ScaleConfigInstance.INSTANCE.getConfig()
        // companyId is cleared on the shared scale config, which is then written back.
        config1.companyId = null

        //保存配置
        ScaleConfigHolder.ScaleConfigInstance.INSTANCE.config = config1

        // OK is always logged, because nothing in this method checks a result.
        val msg = CheckStatus.OK.msg
        LogUtil.log(Log.DEBUG, "BleScaleManager", "mQnConfig saveData:$msg")
    }

    /**
     * 根据用户资料构建 QNUser，并作为当前注册用户保存
     */
    fun createQNUser(mUser: BleUserBean): QNUser? {
        // A choseShape without a branch, such as 9, maps to SHAPE_NONE instead of failing.
        var shape : UserShape? = null
        when(mUser.choseShape){
            0-> shape =  UserShape.SHAPE_NONE
            1-> shape =  UserShape.SHAPE_SLIM
            2-> shape =  UserShape.SHAPE_NORMAL
            3-> shape =  UserShape.SHAPE_STRONG
            4-> shape =  UserShape.SHAPE_PLIM
            else-> shape =  UserShape.SHAPE_NONE
        }
        var goal : UserGoal?  = null
        // Goals outside 0 to 6, such as 7, map to GOAL_NONE.
        when(mUser.choseGoal){
            0-> goal =  UserGoal.GOAL_NONE
            1-> goal =  UserGoal.GOAL_LOSE_FAT
            2-> goal =  UserGoal.GOAL_STAY_HEALTH
            3-> goal =  UserGoal.GOAL_GAIN_MUSCLE
            4-> goal =  UserGoal.POWER_OFTEN_EXERCISE
            5-> goal =  UserGoal.POWER_LITTLE_EXERCISE
            6-> goal =  UserGoal.POWER_OFTEN_RUN
            else-> goal =  UserGoal.GOAL_NONE
        }
        // 确保 SDK 实例已创建
        mQNBleApi
        val userId = mUser.userId
        val height = mUser.height
        val gender = mUser.gender
        val birthDay = mUser.birthDay
        val athleteType = mUser.athleteType
        val clothesWeight = mUser.clothesWeight

        var qnUser: QNUser? = null
        var failStatus: CheckStatus? = null
        // The checks run in order and the first failure sets failStatus. For example, gender
        // "Male" fails with ERROR_USER_GENDER, because only lowercase "male" or "female" is
        // accepted.
        if (!BleApi.sdkInitialized) {
            logQn("QNBleApi-qnsdkX-2.7.5", "buildUser--还未初始化SDK就调用了此方法")
            failStatus = CheckStatus.ERROR_NOT_INIT_SDK
        } else if (shape == null) {
            logQn("QNBleApi-qnsdkX-2.7.5", "buildUser--userShape==null")
            failStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT
        } else if (goal == null) {
            logQn("QNBleApi-qnsdkX-2.7.5", "buildUser--userGoal==null")
            failStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT
        } else if (gender == null || !(gender == "male" || gender == "female")) {
            logQn("QNBleApi-qnsdkX-2.7.5", "buildUser--设置gender异常;gender:" + gender)
            failStatus = CheckStatus.ERROR_USER_GENDER
        } else if (userId == null) {
            logQn("QNBleApi-qnsdkX-2.7.5", "buildUser--userId==null")
            failStatus = CheckStatus.ERROR_USER_ID_EMPTY
        } else if (birthDay == null) {
            logQn("QNBleApi-qnsdkX-2.7.5", "buildUser--birthDay==null")
            failStatus = CheckStatus.ERROR_USER_BIRTHDAY
        } else if (DateUtil.getAge(birthDay) < 0) {
            logQn(
                "QNBleApi-qnsdkX-2.7.5",
                "buildUser--设置birthDay异常;birthDay:"
                        + SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(birthDay)
            )
            failStatus = CheckStatus.ERROR_USER_BIRTHDAY
        } else if (athleteType != 0 && athleteType != 1) {
            logQn("QNBleApi-qnsdkX-2.7.5", "buildUser--模式设置参数异常")
            failStatus = CheckStatus.ERROR_USER_ATHLETE_TYPE
        } else if (AppContextHolder.matchAlgorithm(shape, goal) == -1) {
            logQn(
                "QNBleApi-qnsdkX-2.7.5",
                "buildUser--算法匹配失败:userShape:" + shape.code + ";userGoal:" + goal.code
            )
            failStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE
        } else if (clothesWeight < 0.0) {
            logQn("QNBleApi-qnsdkX-2.7.5", "buildUser--clothesWeight小于0:" + clothesWeight)
            failStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT
        } else {
            qnUser = QNUser()
            // The last three arguments are always 0, 0 and null.
            qnUser.setUserData(userId, height, gender, birthDay, athleteType, shape, goal, clothesWeight, 0, 0, null)
            QnLog.logDebug("QNBleApi-qnsdkX-2.7.5", "构建用户:" + qnUser)
            val msg = CheckStatus.OK.msg
            LogUtil.log(Log.DEBUG, "BleScaleManager", "createQNUser 创建用户信息返回:" + msg + "  " + mUser)
        }
        // Only failures write BleApi.lastStatus; a successful build leaves the previous status
        // there.
        if (failStatus != null) {
            BleApi.lastStatus = failStatus
            val msg = BleApi.lastStatus.msg
            LogUtil.log(Log.DEBUG, "BleScaleManager", "createQNUser 创建用户信息返回:" + msg + "  " + mUser)
        }

        // These assignments run even after a failure, so a failed call sets user and curUser to
        // null, and isVisitor is set to true either way.
        user = qnUser
        userScaleConfig.curUser = qnUser
        userScaleConfig.isVisitor = true
        return qnUser
    }

    private fun connectDeviceSetWiFi(
        qnBleDevice: QNBleDevice,
        qnUser: QNUser?,
        qnWiFiConfig: QNWiFiConfig
    ) {
        val sdkApi = mQNBleApi
        val wifiCallback: (Int, String?) -> Unit = { code, msg ->
            LogUtil.log(Log.DEBUG, "BleScaleManager", "connectDeviceSetWiFi code:$code;msg:$msg")
        }
        // A serve URL is valid when it is non-empty, starts with "http", ends with "/" and has at
        // most 128 characters. A value starting with "http" but missing the trailing slash is
        // rejected.
        val serveUrl = qnWiFiConfig.c
        val isServeUrlValid = !(TextUtils.isEmpty(serveUrl) || !serveUrl.startsWith("http")
                || !serveUrl.endsWith("/") || serveUrl.length > 128)
        // The URL is checked only for scale type 140. Other types go straight on to the WSP-mode
        // check.
        if (qnBleDevice.scaleType == 140 && !isServeUrlValid) {
            val status = CheckStatus.ERROR_WIFI_PARAMS
            wifiCallback(status.code, status.msg)
            logQn(
                "QNBleApi-qnsdkX-2.7.5",
                "connectDeviceSetWiFi--参数错误，是wsp双模秤，但是wifi信息不对："
                        + CheckStatus.ERROR_DEVICE_TYPE.msg + "  serveUrl：" + qnWiFiConfig.c
            )
        } else if (!qnBleDevice.isWspMode) {
            // Devices not in WSP mode are rejected with ERROR_DEVICE_TYPE.
            val status = CheckStatus.ERROR_DEVICE_TYPE
            wifiCallback(status.code, status.msg)
            logQn(
                "QNBleApi-qnsdkX-2.7.5",
                "connectDeviceSetWiFi--设备异常，非双模称：" + status.msg
            )
        } else {
            val password = qnWiFiConfig.b
            // An empty password passes, as does one of 8 to 64 characters. A 7-character password
            // fails with ERROR_WIFI_PARAMS.
            val isPasswordValid = TextUtils.isEmpty(password) || !(password.length < 8 || password.length > 64)
            if (isPasswordValid && qnWiFiConfig.d()) {
                // The Wi-Fi config is placed on bleStateReceiver before connectDevice is called,
                // so it is in place when the connection proceeds.
                sdkApi.bleStateReceiver.wifiConfig = qnWiFiConfig
                sdkApi.connectDevice(qnBleDevice, qnUser, wifiCallback)
                return
            }
            val status = CheckStatus.ERROR_WIFI_PARAMS
            wifiCallback(status.code, status.msg)
            logQn(
                "QNBleApi-qnsdkX-2.7.5",
                "connectDeviceSetWiFi--参数错误：" + status.msg
            )
        }
    }

    private fun connectUserScaleDevice(qnBleDevice: QNBleDevice) {
        // Runs a series of checks, each reporting through qnCallback and returning. It then writes
        // the device and user into the BleApi and its receivers, builds a BleScale and a BleUser,
        // and starts the VA or WSP connection service.
        val sdkApi = mQNBleApi
        val config = userScaleConfig
        val qnCallback: (Int, String?) -> Unit = { code, msg ->
            LogUtil.log(Log.DEBUG, "BleScaleManager", "connectUserScaleDevice code:$code;msg:$msg")
        }
        if (!BleApi.sdkInitialized) {
            BleApi.lastStatus = CheckStatus.ERROR_NOT_INIT_SDK
            qnCallback(BleApi.lastStatus.code, BleApi.lastStatus.msg)
            logQn("QNBleApi-qnsdkX-2.7.5", "connectWspDevice--还未初始化就调用了此方法")
            return
        }
        // A device with an empty mac is rejected with ERROR_ILLEGAL_ARGUMENT.
        if (TextUtils.isEmpty(qnBleDevice.mac)) {
            logQn("QNBleApi-qnsdkX-2.7.5", "connectWspDevice--device==null")
            val status = CheckStatus.ERROR_ILLEGAL_ARGUMENT
            BleApi.lastStatus = status
            qnCallback(status.code, BleApi.lastStatus.msg)
            return
        }
        // Only scale type 140 is accepted on this route.
        if (qnBleDevice.scaleType != 140) {
            val status = CheckStatus.ERROR_DEVICE_TYPE
            qnCallback(status.code, status.msg)
            logQn(
                "QNBleApi-qnsdkX-2.7.5",
                "connectUserScaleDevice--设备异常，该方法只支持用户管理秤：" + status.msg
            )
            return
        }
        // For a non-visitor, isChange and isRegist cannot both be true; this returns
        // ERROR_ILLEGAL_ARGUMENT.
        if (!config.isVisitor && config.isChange && config.isRegist) {
            logQn(
                "QNBleApi-qnsdkX-2.7.5",
                "connectUserScaleDevice-isChange属性和isRegist属性，只允许其中一个为true"
            )
            val status = CheckStatus.ERROR_ILLEGAL_ARGUMENT
            qnCallback(status.code, status.msg)
            return
        }
        // setDataListener must have run first. connectScale does this before calling here.
        if (sdkApi.dataEventReceiver == null) {
            logQn("QNBleApi-qnsdkX-2.7.5", "connectUserScaleDevice--mDataEventReceiver==null")
            val status = CheckStatus.ERROR_MISS_DATA_LISTENER
            BleApi.lastStatus = status
            qnCallback(status.code, BleApi.lastStatus.msg)
            return
        }
        if (sdkApi.scaleEventReceiver == null) {
            QnLog.logError("QNBleApi-qnsdkX-2.7.5", "connectUserScaleDevice--mScaleEventReceiver==null")
            val status = CheckStatus.ERROR_MISS_DATA_LISTENER
            BleApi.lastStatus = status
            qnCallback(status.code, BleApi.lastStatus.msg)
            return
        }
        if (config.bleOtaConfig != null) {
            QnLog.logError("QNBleApi-qnsdkX-2.7.5", "connectUserScaleDevice--mQNBleOTAEventReceiver==null")
            val status = CheckStatus.ERROR_MISS_DATA_LISTENER
            BleApi.lastStatus = status
            qnCallback(status.code, BleApi.lastStatus.msg)
            return
        }
        // checkBle reports its own failure through qnCallback.
        if (!sdkApi.checkBle(qnCallback)) {
            return
        }

        var qnUser: QNUser? = config.curUser
        val user: BleUser
        // With no curUser, a placeholder BleUser is used, with index and secret of -1 and today's
        // date as birthday, and a QNUser is built from it.
        if (qnUser == null) {
            user = BleUser()
            // 提供一个默认值
            user.j = false
            user.i = false
            user.index = -1
            user.secret = -1
            user.birthday = Date()
            qnUser = QNUser()
            qnUser.fromBleUser(user)
            logQn("QNBleApi-qnsdkX-2.7.5", "connectUserScaleDevice--未设置用户信息直接进行配网")
        } else {
            user = qnUser.toBleUser(qnUser)
        }
        // From here on, the BleApi and both receivers point at this device and user. An early
        // return below does not undo this.
        sdkApi.connectedDevice = qnBleDevice
        sdkApi.currentUser = qnUser
        val connectionHandler = sdkApi.bleStateReceiver
        if (connectionHandler != null) {
            connectionHandler.addDevice(qnBleDevice)
        }
        val dataReceiver = sdkApi.dataEventReceiver
        if (dataReceiver != null) {
            dataReceiver.devices.put(qnBleDevice.mac, qnBleDevice)
            sdkApi.dataEventReceiver.user = qnUser
        }
        val scaleReceiver = sdkApi.scaleEventReceiver
        if (scaleReceiver != null) {
            scaleReceiver.devices.put(qnBleDevice.mac, qnBleDevice)
            sdkApi.scaleEventReceiver.user = qnUser
        }
        val scanConfig = SdkConfig.Holder.instance.config
        // The broadcast type from the scan config, or 0 when there is none, is converted and
        // stored as a in the shared scale config.
        val fmf = AppContextHolder.convertScaleType(if (scanConfig == null) 0 else scanConfig.broadcastType)
        val scaleConfig = ScaleConfigHolder.ScaleConfigInstance.INSTANCE.getConfig()
        scaleConfig.a = fmf
        ScaleConfigHolder.ScaleConfigInstance.INSTANCE.config = scaleConfig

        val qnScale = BleScale()
        var algorithm = AppContextHolder.matchAlgorithm(qnUser.userShape, qnUser.userGoal)
        if (algorithm == -1) {
            BleApi.lastStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE
            qnCallback(BleApi.lastStatus.code, BleApi.lastStatus.msg)
            logQn(
                "QNBleApi-qnsdkX-2.7.5",
                "connectUserScaleDevice--匹配算法失败:" + BleApi.lastStatus.msg
            )
            return
        }
        // Algorithms 0 and 10 are replaced by the device category. For example, with a device
        // category of 5, a match of 10 becomes 5.
        if (algorithm == 0 || algorithm == 10) {
            algorithm = qnBleDevice.deviceCategory
        }
        // 如果用户资料中有自己设置其算法，就使用自己的
        if (qnUser.hasSelfhood()) {
            algorithm = qnUser.selfhood
        }
        logQn(
            "QNBleApi-qnsdkX-2.7.5",
            "selfhood:" + qnUser.selfhood + " fmf: " + DeviceRegistry.deviceCount
        )
        qnScale.c = algorithm
        qnScale.b_4 = qnBleDevice.mac
        qnScale.d = qnBleDevice.productCode
        qnScale.e = true
        qnScale.j = qnBleDevice.supportsBow
        qnScale.o = config.isDelayScreenOff
        qnScale.n = config.isReadSN
        qnScale.h = qnBleDevice.snReadSupported
        config.bleOtaConfig?.let { qnBleOTAConfig ->
            val otaInfo = WspOTAInfo()
            otaInfo.f = qnBleOTAConfig.payload
            otaInfo.g = qnBleOTAConfig.version
            qnScale.s = otaInfo
        }
        qnScale.g = qnBleDevice.supportsDeviceInfo
        logQn(
            "QNBleApi-qnsdkX-2.7.5",
            "connectUserScaleDevice--秤类型:" + qnBleDevice.scaleType
        )
        qnScale.a = qnBleDevice.broadcastType
        // 构建算法值
        user.m = AppContextHolder.resolveUserType(user.athleteType, algorithm)
        logQn(
            "QNBleApi-qnsdkX-2.7.5",
            "connectUserScaleDevice--使用算法:" + algorithm + ", 转化后的用户管理秤算法：" + user.m
        )
        if (qnBleDevice.hasEightElectrode) {
            qnScale.f = true
            user.m = 7
        }
        // Slots 1 to 8 not held by a registered user become VisitUsers. For example, registered
        // indices 2 and 5 leave 1, 3, 4, 6, 7 and 8.
        if (config.users != null) {
            val temp = ArrayList<Int>()
            for (registeredUser in config.users) {
                temp.add(registeredUser.index)
                logQn(
                    "QNBleApi-qnsdkX-2.7.5",
                    "当前已注册用户坑位" + registeredUser.index
                )
            }
            val list = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8)
            val userList: MutableList<Int> = ArrayList<Int>()
            for (i in list) {
                if (!temp.contains(i)) {
                    userList.add(i)
                }
            }
            val users = ArrayList<VisitUser>()
            for (u in userList) {
                val visitUser = VisitUser()
                visitUser.a = u
                users.add(visitUser)
                logQn(
                    "QNBleApi-qnsdkX-2.7.5",
                    "当前需删除的用户坑位$u"
                )
            }
            VisitUserHolder.INSTANCE.visitUsers = users
        }
        // A non-empty deleteUsers list replaces the list built above instead of adding to it.
        if (!config.deleteUsers.isEmpty()) {
            val users = ArrayList<VisitUser>()
            for (i in config.deleteUsers) {
                val visitUser = VisitUser()
                visitUser.a = i
                users.add(visitUser)
            }
            VisitUserHolder.INSTANCE.visitUsers = users
        }
        val curUser = config.curUser
        if (curUser != null) {
            // A visitor sets both flags. A registering user needs a secret from 1 to 9999, so 0 or
            // 10000 fails. Any other user is checked only when user.j is false, and then needs an
            // index from 1 to 8.
            if (config.isVisitor) {
                user.j = true
                user.i = true
            } else if (config.isRegist) {
                user.index = -1
                if (curUser.getSecret() < 1 || config.curUser.getSecret() > 9999) {
                    logQn(
                        "QNBleApi-qnsdkX-2.7.5",
                        "connectUserScaleDevice--传入的用户secret错误：" + config.curUser.getSecret()
                    )
                    val status = CheckStatus.ERROR_USER_SECRET
                    qnCallback(status.code, status.msg)
                    return
                }
            } else if (!user.j) {
                val index = curUser.index
                if (index < 1 || index > 8) {
                    logQn(
                        "QNBleApi-qnsdkX-2.7.5",
                        "connectUserScaleDevice--QNWspConfig中传入的用户index错误：" + config.curUser.index
                    )
                    val status = CheckStatus.ERROR_USER_INDEX
                    qnCallback(status.code, status.msg)
                    return
                }
                if (config.isChange) {
                    user.i = true
                }
            }
        }
        val wifiConfig = config.wifiConfig
        if (wifiConfig != null) {
            // With a Wi-Fi config, a, c, otaUrl and the encryption must all be non-empty, and the
            // encryption must be exactly 16 characters, so 15 or 17 fails.
            if (TextUtils.isEmpty(wifiConfig.a)) {
                logQn("QNBleApi-qnsdkX-2.7.5", "connectUserScaleDevice-wifi 配置名称为null")
                val status = CheckStatus.ERROR_ILLEGAL_ARGUMENT
                qnCallback(status.code, status.msg)
                return
            }
            if (TextUtils.isEmpty(config.wifiConfig.c)) {
                logQn("QNBleApi-qnsdkX-2.7.5", "connectUserScaleDevice-dataUrl 为空")
                val status = CheckStatus.ERROR_ILLEGAL_ARGUMENT
                qnCallback(status.code, status.msg)
                return
            }
            if (TextUtils.isEmpty(config.otaUrl)) {
                logQn("QNBleApi-qnsdkX-2.7.5", "connectUserScaleDevice-otaUrl 为空")
                val status = CheckStatus.ERROR_ILLEGAL_ARGUMENT
                qnCallback(status.code, status.msg)
                return
            }
            if (TextUtils.isEmpty(config.getEncryption())) {
                logQn("QNBleApi-qnsdkX-2.7.5", "connectUserScaleDevice-encryption 为空")
                val status = CheckStatus.ERROR_ILLEGAL_ARGUMENT
                qnCallback(status.code, status.msg)
                return
            }
            if (config.getEncryption().length != 16) {
                logQn(
                    "QNBleApi-qnsdkX-2.7.5",
                    "connectUserScaleDevice-encryption密钥长度错误，长度应该为16"
                )
                val status = CheckStatus.ERROR_ILLEGAL_ARGUMENT
                qnCallback(status.code, status.msg)
                return
            }
            // A new WSPWiFIInfo is built from the encryption, the otaUrl and the Wi-Fi config's c,
            // b and a values, and attached to the scale as m.
            sdkApi.wifiInfo = WSPWiFIInfo()
            sdkApi.wifiInfo.e = config.getEncryption()
            val wifiInfo = sdkApi.wifiInfo
            wifiInfo.d = config.otaUrl
            val currentWifi = config.wifiConfig
            wifiInfo.c = currentWifi.c
            wifiInfo.b_4 = currentWifi.b
            wifiInfo.a = currentWifi.a
            logQn(
                "QNBleApi-qnsdkX-2.7.5",
                "connectUserScaleDevice-设置的WiFi信息为：" + sdkApi.wifiInfo
            )
            qnScale.m = sdkApi.wifiInfo
        } else {
            // Without a Wi-Fi config the scale's m is cleared, so no network info from an earlier
            // call is carried over.
            qnScale.m = null
            logQn("QNBleApi-qnsdkX-2.7.5", "connectUserScaleDevice-配网信息为空")
        }
        // Broadcast-type devices go to the VA manager, with q set to 1 for the Asia area and 2
        // otherwise. All others start the WSP service, with the device's protocol version set on
        // the scale.
        if (qnBleDevice.isBroadcastType()) {
            val vaCustomConfig = VaCustomConfig()
            vaCustomConfig.a = config.isCloseMeasureFat
            vaCustomConfig.b_4 = config.isLongTimeValid
            user.v = vaCustomConfig
            if (config.qnAreaType != QNAreaType.AreaTypeAsia.code) {
                user.q = 2
            } else {
                user.q = 1
            }
            ScaleBleVaManager.getInstance(sdkApi.context).connect(sdkApi.context, qnScale, user)
            logQn("QNBleApi-qnsdkX-2.7.5", "connectUserScaleDevice--开启va蓝牙体脂秤连接服务")
        } else {
            qnScale.q = qnBleDevice.protocolVersion
            AppUtils.startWspScaleService(sdkApi.context, qnScale, user)
            logQn("QNBleApi-qnsdkX-2.7.5", "connectUserScaleDevice--开启wsp蓝牙体脂秤连接服务")
        }
        // OK here means the connection service was started, not that the scale has connected;
        // connection progress arrives later through the listeners.
        BleApi.lastStatus = CheckStatus.OK
        qnCallback(BleApi.lastStatus.code, BleApi.lastStatus.msg)
        QnLog.logDebug(
            "QNBleApi-qnsdkX-2.7.5", "connectUserScaleDevice--蓝牙连接服务开启成功,开始连接"
        )
    }

    /**
     * 拼接 SDK 日志并在开启日志时输出
     */
    private fun logQn(vararg args: Any?) {
        // The message is always built, but printed only while the QnLog.enabled flag is set, and always at
        // error level.
        val s = QnLog.format(*args)
        if (QnLog.enabled) {
            Log.e("qn-ble-log", s)
        }
    }
}
