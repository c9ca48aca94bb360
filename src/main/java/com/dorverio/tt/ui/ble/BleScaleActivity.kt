/*
 * Runs a Bluetooth body-scale screen. It checks Bluetooth permissions and the adapter, scans for a
 * scale through a BleScaleManager, and moves one BleStatusView through its statuses as scan,
 * connect and measurement callbacks arrive. Two intent extras choose measure mode and supply the
 * user profile, and the profile seeds the manager before the first scan. In measure mode, a
 * finished measurement with a positive score is uploaded through the view model; if the upload
 * succeeds, the report becomes the activity result and the screen closes. In the other mode, the
 * found device's MAC is bound instead. onPause stops scanning, and onDestroy detaches callbacks
 * and tears down the connection according to the device type.
 */
package com.dorverio.tt.ui.ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.ble.api.BleApi
import app.ble.api.core.DisconnectTask
import app.ble.listener.DisconnectCallback as DisconnectResultCallback
import app.ble.listener.FinishClickListener
import app.ble.log.LogUtil as BleLogger
import app.scale.food.ScaleFoodManager as ScaleBleDeviceService
import app.scale.food.ScaleBleService
import app.scale.va.ScaleBleVaManager
import app.ble.broadcast.ScaleBroadcastServiceManager
import app.wsp.service.WspScaleServiceManager
import heightscale.ble.HeightScaleServiceManager
import app.util.StatusBarHelper
import app.util.JsonUtils
import app.util.LogUtil
import app.util.StringResolver
import app.util.ToastHelper

import com.alibaba.fastjson.JSON
import com.jaldetra.common.util.PermissionUtils
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.viewmodel.BleScaleViewModel
import com.dorverio.worklibrary.bean.BleUserBean
import com.dorverio.worklibrary.bean.dto.HealthReportedDto
import com.dorverio.worklibrary.widgets.BleStatusView
import com.qn.device.constant.CheckStatus
import com.qn.device.out.QNBleDevice
import com.qn.device.out.QNScaleData

import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Date
import java.util.HashMap
import kotlin.math.abs

class BleScaleActivity : BaseLoginActivity() {
    companion object {
        const val defaultCode = 0x0000;
    }
    /**
     * Handles the two remote calls, binding a device MAC and uploading a body report. Each answers
     * through a Boolean callback that picks the next status.
     */
    private val viewModel by viewModels<BleScaleViewModel>()
    /**
     * Created with the activity, so each screen instance has its own manager. It holds the target
     * device, the SDK api object and the listener hooks that onDestroy clears.
     */
    private val bleManager = BleScaleManager()
    /**
     * Set once in onCreate. It stays null on hardware without an adapter, and then
     * isBluetoothReady returns false.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Read from the "intent_ble_measure_model" extra. When true, the manager connects on its own
     * and onDeviceFound skips binding. When false, every found device is bound by MAC.
     */
    private var measureMode = false;
    /**
     * Guards against duplicate reports. The first onMeasureFinished sets it true, and only the
     * permission success block in startScan resets it. Until a rescan, later results and progress
     * callbacks are ignored.
     */
    private var measuring = false
    /**
     * Stays null until an upload succeeds. Every other way of closing the screen therefore hands
     * null to AppUtils.setActivityResult.
     */
    private var resultBundle: Bundle? = null

    private val tag = "BleScaleActivity"
    private val user = BleUserBean()

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity starts. RESULT_OK reruns startScan, which checks readiness again from the
     * beginning. Any other result sets the not-found status and does not retry.
     */
    private val enableBluetoothLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // 用户同意了，执行后续操作
            this@BleScaleActivity.startScan();
        } else {
            // 用户拒绝了
            findViewById<BleStatusView>(R.id.bsv_status)?.setStatus(BleStatusView.S_NOT_FIND);
        }
    }

    // 权限开启检查
    private fun isBluetoothReady(): Boolean {
        var bluetoothReady: Boolean
        // From API 31 runtime Bluetooth permissions are needed. Only BLUETOOTH_ADVERTISE is
        // checked, but all three are requested together under code 100. Returning false sends
        // startScan to the enable-Bluetooth request even when the adapter is already on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE
                ), 100)
                return false
            }
        }
        // With no adapter this is false. Otherwise the adapter's enabled state decides readiness.
        bluetoothReady = bluetoothAdapter?.isEnabled ?: false
        return bluetoothReady
    }

    // 启动扫描设备
    fun startScan() {
        // Adapter and permission calls may throw. Any exception here ends in the same toast that
        // the callbacks show.
        try{
            // "Not ready" covers both a missing permission and a disabled adapter. Either way the
            // enable intent is launched and this call returns; the launcher callback starts over.
            if (!isBluetoothReady()) {
                // 如果蓝牙没有开启，请求开启蓝牙
                enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                return;
            }
            // 位置权限请求
            PermissionUtils.requestPermissions(this@BleScaleActivity, arrayOf(
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ), successBlock = {
                // 权限申请成功

                this@BleScaleActivity.measuring = false
                if (this@BleScaleActivity.measureMode) {
                    // The starting status depends on mode. The binding-mode value matches the one
                    // onCreate sets.
                    findViewById<BleStatusView>(R.id.bsv_status)?.setStatus(2);
                } else {
                    findViewById<BleStatusView>(R.id.bsv_status)?.setStatus(4);
                }
                try {
                    // Starts discovery in the manager. A failure shows the same "turn on
                    // Bluetooth" toast as the outer handler.
                    bleManager.setDiscoveryListener();
                } catch (e: Exception) {
                    e.printStackTrace();
                    ToastHelper.showToastText("请先打开蓝牙");
                }
            });

        } catch(e: Exception) {
            e.printStackTrace();
            ToastHelper.showToastText("请先打开蓝牙")
        }
    }


    /**
     * Every close path runs through here: the done click, the unsupported-hardware exit and a
     * successful upload. The result bundle, possibly null, is attached before the activity closes.
     */
    override fun finish() {
        AppUtils.setActivityResult(this, resultBundle)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ble_scale)

        StatusBarHelper.Holder.instance.apply {
            activity = this@BleScaleActivity
            setupTransparentStatusBar()
            activity = this@BleScaleActivity
            setStatusBarDarkMode(true)
        }
        findViewById<AppCompatImageView>(R.id.iv_title_back)?.setOnClickListener(FinishClickListener(this))

        findViewById<MultiTextView>(R.id.tv_title)?.text = StringResolver.getStringSafe(R.string.device_scale)

        // A missing extra or a null intent yields false, so binding mode is the default.
        this@BleScaleActivity.measureMode = intent?.getBooleanExtra("intent_ble_measure_model", false) == true
        if (!this@BleScaleActivity.measureMode) {
            // 非测量模式
            findViewById<BleStatusView>(R.id.bsv_status)?.setStatus(4);
        }

        // The user profile arrives as a JSON string and is parsed with fastjson. When parsing
        // yields null, the default BleUserBean fields are kept.
        val mIntentUser1 = JSON.parseObject(intent?.getStringExtra("intent_ble_user"), BleUserBean::class.java);
        Log.d("LogX", "BleScale111 mIntentUser1=" + JsonUtils.toJsonString(mIntentUser1));
        if (mIntentUser1 != null) {
            // user is a val, so its fields are filled in place. This must happen before
            // createQNUser below and before any measurement, because age, height, sex and goal are
            // read from it.
            user.copyData(mIntentUser1);
        }
        Log.d("LogX", "BleScale111 mUser=" + JsonUtils.toJsonString(user));

        // 立即测量和重新连接
        findViewById<BleStatusView>(R.id.bsv_status)?.setBleStatusListening(object: BleStatusView.IBleStatusListen  {
            // 连接成功, 点完成
            override fun onClickAddSure() {
                finish();
            }
            // 点击重新连接
            override fun onClickReconnection() {
                // In measure mode reconnect always rescans. In binding mode with a previously
                // found target, its MAC is bound again without scanning, and an empty string is
                // passed if mac is null. With no target, it scans.
                if (this@BleScaleActivity.measureMode) {
                    // 测量模式
                    this@BleScaleActivity.startScan()
                } else if (bleManager.targetDevice != null) {
                    // 正常模式已经扫到过
                    findViewById<BleStatusView>(R.id.bsv_status)?.setStatus(4);
                    viewModel.bindBodyFatScaleDevice(this@BleScaleActivity.bleManager.targetDevice?.mac ?: "") {
                        if (it) {
                            // 连接成功
                            findViewById<BleStatusView>(R.id.bsv_status)?.setStatus(5);
                        } else {
                            // 连接失败
                            findViewById<BleStatusView>(R.id.bsv_status)?.setStatus(3);
                        }
                    }
                } else {
                    // 没有扫到过
                    this@BleScaleActivity.startScan();
                }

            }
            // 点击再次测量
            override fun onClickRemeasure() {
                // startScan clears the measuring guard, so the next finished measurement is
                // processed.
                this@BleScaleActivity.startScan()
            }

        })

        // The steps run in order: the user goes into the manager, then the config is saved, then
        // autoConnect and the callback are set. Only after that does startScan run, so the first
        // discovery events reach the listener.
        try {
            bleManager.createQNUser(user)
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            // Without an adapter the screen logs and closes, with resultBundle still null.
            if (bluetoothAdapter == null) {
                LogUtil.log(android.util.Log.ERROR, tag, "--------------- 不支持蓝牙");
                finish();
                return;
            } else {
                bleManager.saveConfig()
                bleManager.autoConnect = this.measureMode;
                bleManager.callback = mBleManagerListen;
                startScan();
            }
        } catch(e: Exception) {
            e.printStackTrace();
            ToastHelper.showToastText("请先打开蓝牙")
        }

    }

    /**
     * Assigned to bleManager.callback in onCreate, and every method updates the same bsv_status
     * view. Property initializers run at construction, so this object already exists when onCreate
     * assigns it.
     */
    private val mBleManagerListen = object : BleScaleManager.ScaleCallback {

        // 连接成功
        override fun onSystemConnected() {
            findViewById<BleStatusView>(R.id.bsv_status)?.setStatus(1);
        }
        // 正在连接
        override fun onConnecting() {
            findViewById<BleStatusView>(R.id.bsv_status)?.setStatus(0);
        }

        // 结束搜索
        override fun onScanStop() {
            // 结束搜索时仍没有设备,判定为找不到设备
            if (this@BleScaleActivity.bleManager.targetDevice == null) {
                findViewById<BleStatusView>(R.id.bsv_status)?.setStatus(3);
            }
        }

        // 测量结果回调
        override fun onMeasureFinished(device: QNBleDevice, data: QNScaleData) {
            // 重复上报拦截
            if (this@BleScaleActivity.measuring) {
                return;
            }
            // Set before any work, so a second result that arrives while the upload is pending is
            // dropped.
            this@BleScaleActivity.measuring = true;
            // Item 15 is the gate. The loop below stores type 15 as measurementScore, so a report
            // needs a positive score and a non-empty item list.
            val fat = data.getItemValue(15);
            // Records whether the upload path ran. When it stays false, only the weight is shown.
            var r = false;
            // 有评分且有测量项时上报，否则只显示体重
            if (fat != null && fat > 0 && data.items != null && data.items.isNotEmpty()) {
                val results = data.items;
                // 上报体脂
                val mBody = HealthReportedDto()
                val upBodyMap = HashMap<String, Any>()
                // Age in whole years: one less while this year's birthday is still to come. Born
                // December 1990 and measured January 2024 gives 33. Within the birth year it is 0.
                var age = 0
                // 计算年龄
                val now = Date()
                // One calendar holds the birthday and the other holds now. Year, month and day are
                // compared as the comment above describes.
                val calendar1: java.util.Calendar = java.util.Calendar.getInstance()
                val calendar2: java.util.Calendar = java.util.Calendar.getInstance()
                calendar1.time = this@BleScaleActivity.user.birthDay
                calendar2.time = now
                when (calendar1[YEAR]) {
                    calendar2[YEAR] -> age = 0
                    else -> age = abs(calendar2[YEAR] - calendar1[YEAR]) -
                            if (calendar2[MONTH] < calendar1[MONTH] || calendar2[MONTH] == calendar1[MONTH] &&
                                calendar2[DAY_OF_MONTH] < calendar1[DAY_OF_MONTH]) 1 else 0
                }
                mBody.age = age.toString()
                mBody.height = this@BleScaleActivity.user.height.toString()
                // Only a gender of exactly "male" gives "1". Anything else, including null, gives
                // "0".
                mBody.sex = if (this@BleScaleActivity.user.gender == "male") "1" else "0"
                // choseGoal 1 becomes "2" and 3 becomes "1". Every other value, such as 2 or 0,
                // becomes "0".
                mBody.target =
                    when (this@BleScaleActivity.user.choseGoal) {
                        1 -> "2"
                        3 -> "1"
                        else -> "0"
                    }

                // Each item type from 1 to 17 sets both a string field on the DTO and a map entry
                // under the same key name. The map keeps the raw value for upload, and the DTO
                // keeps text for the activity result. Unknown types are ignored, and a repeated
                // type overwrites the earlier value.
                for(r in results) {
                    when(r.type) {
                        1 ->
                        {
                            mBody.weight = r.value.toString();
                            upBodyMap["weight"] = r.value;
                        }
                        2 ->
                        {
                            mBody.bmi = r.value.toString();
                            upBodyMap["bmi"] = r.value;
                        }
                        3 ->
                        {
                            mBody.bodyFatRatio = r.value.toString();
                            upBodyMap["bodyFatRatio"] = r.value;
                        }
                        4 ->
                        {
                            mBody.subcutaneousFatRate = r.value.toString();
                            upBodyMap["subcutaneousFatRate"] = r.value;
                        }
                        5 ->
                        {
                            mBody.visceralFatGrade = r.value.toString();
                            upBodyMap["visceralFatGrade"] = r.value;
                        }
                        6 ->
                        {
                            mBody.bodyMoisture = r.value.toString();
                            upBodyMap["bodyMoisture"] = r.value;
                        }
                        7 ->
                        {
                            mBody.skeletalMuscleRate = r.value.toString();
                            upBodyMap["skeletalMuscleRate"] = r.value;
                        }
                        8 ->
                        {
                            mBody.boneMass = r.value.toString();
                            upBodyMap["boneMass"] = r.value;
                        }
                        9 ->
                        {
                            mBody.basalMetabolicRate = r.value.toString();
                            upBodyMap["basalMetabolicRate"] = r.value;
                        }
                        10 ->
                        {
                            mBody.fatMass = r.value.toString();
                            upBodyMap["fatMass"] = r.value;
                        }
                        11 ->
                        {
                            mBody.protein = r.value.toString();
                            upBodyMap["protein"] = r.value;
                        }
                        12 ->
                        {
                            mBody.fatFreeWeight = r.value.toString();
                            upBodyMap["fatFreeWeight"] = r.value;
                        }
                        13 ->
                        {
                            mBody.muscleMass = r.value.toString();
                            upBodyMap["muscleMass"] = r.value;
                        }
                        14 ->
                        {
                            mBody.bodyAge = r.value.toString();
                            upBodyMap["bodyAge"] = r.value;
                        }
                        15 ->
                        {
                            // A score at or below zero is sent as 0; for example, -3 becomes 0.
                            val measurementScore = if (r.value <= 0) 0 else r.value;   // 测量评分可能为零
                            mBody.measurementScore = measurementScore.toString();
                            upBodyMap["measurementScore"] = measurementScore;
                        }
                        16 ->
                        {
                            mBody.heartRate = r.value.toString();
                            upBodyMap["heartRate"] = r.value;
                        }
                        17 ->
                        {
                            mBody.cardiacIndex = r.value.toString();
                            upBodyMap["cardiacIndex"] = r.value;
                        }
                        else -> {}
                    }
                }
            
                // 上报体脂
                viewModel.upBodyReport(upBodyMap) {
                    if (it) {
                        // 传数据，键值对形式存放数据
                        val loginData = Bundle()
                        loginData.putString("intent_ble_health_report", JSON.toJSONString(mBody))
                        resultBundle = loginData
                        finish()
                    } else {
                        // 上报失败
                        findViewById<BleStatusView>(R.id.bsv_status)?.setWeight(data.getItemValue(1));
                        findViewById<BleStatusView>(R.id.bsv_status)?.setStatus(7)
                    }
                }
                // Set right after the upload starts rather than when it answers, so the fallback
                // below is skipped while the upload is pending.
                r = true;
            }
            if (!r) {
                findViewById<BleStatusView>(R.id.bsv_status)?.setWeight(data.getItemValue(1));
                findViewById<BleStatusView>(R.id.bsv_status)?.setStatus(7)
            }
        }

        // 搜索错误
        override fun onScanFail() {
            // A scan failure here and a disconnection below both set the same status that
            // onScanStop uses when no device was found.
            findViewById<BleStatusView>(R.id.bsv_status)?.setStatus(3);
        }

        // 断开连接
        override fun onDisconnected() {
            findViewById<BleStatusView>(R.id.bsv_status)?.setStatus(3);
        }

        // 扫描到蓝牙设备
        override fun onDeviceFound(device: QNBleDevice) {
            // 手动模式
            if (!this@BleScaleActivity.measureMode) {
                // 手动模式才转为连接
                findViewById<BleStatusView>(R.id.bsv_status)?.setStatus(4);
                // The bind result picks one of two statuses. The reconnect click later binds again
                // through bleManager.targetDevice.
                viewModel.bindBodyFatScaleDevice(device.mac) {
                    if (it) {
                        // 连接成功
                        findViewById<BleStatusView>(R.id.bsv_status)?.setStatus(5);
                    } else {
                        // 连接失败
                        findViewById<BleStatusView>(R.id.bsv_status)?.setStatus(3);
                    }
                }
            }
        }

        // 测量中回调
        override fun onMeasuring() {
            // 重复上报拦截
            if (!this@BleScaleActivity.measuring) {
                if (this@BleScaleActivity.findViewById<BleStatusView>(R.id.bsv_status)?.currentStatus != 6) {
                    findViewById<BleStatusView>(R.id.bsv_status)?.setStatus(6);
                }
            }
        }

        // 体重变化回调
        override fun onWeightChanged(weight: Double) {
            // 重复上报拦截
            if (!this@BleScaleActivity.measuring) {
                // Same rule as onMeasuring. Weight changes after a result has been accepted leave
                // the result display untouched.
                if (this@BleScaleActivity.findViewById<BleStatusView>(R.id.bsv_status)?.currentStatus != 6) {
                    findViewById<BleStatusView>(R.id.bsv_status)?.setStatus(6);
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared first, so that teardown and late events no longer reach this activity's views.
        bleManager.callback = null;
        // 断开当前设备
        val targetDevice = bleManager.targetDevice
        // Teardown only runs if a target was found. Otherwise only the listeners are cleared.
        if (targetDevice != null) {
            val api = bleManager.mQNBleApi
            val resultCallback = DisconnectResultCallback(bleManager)
            // Each early branch stores a CheckStatus in BleApi.lastStatus and reports its code and
            // message to the callback at once, without any teardown.
            if (!BleApi.sdkInitialized) {
                val log = BleLogger.format("QNBleApi-qnsdkX-2.7.5", "disconnectDevice--未初始化就调用了此方法")
                if (BleLogger.enabled) {
                    Log.e("qn-ble-log", log)
                }
                BleApi.lastStatus = CheckStatus.ERROR_NOT_INIT_SDK
                resultCallback.onResult(BleApi.lastStatus.code, BleApi.lastStatus.msg)
            } else {
                val mac = targetDevice.mac
                val connectedDevice = api.connectedDevice
                // Having no connected device is reported as OK.
                if (connectedDevice == null) {
                    val log = BleLogger.format("QNBleApi-qnsdkX-2.7.5", "disconnectDevice--还没有设置连接设备就调用断开连接")
                    if (BleLogger.enabled) {
                        Log.e("qn-ble-log", log)
                    }
                    BleApi.lastStatus = CheckStatus.OK
                    resultCallback.onResult(BleApi.lastStatus.code, BleApi.lastStatus.msg)
                } else if (!mac.equals(connectedDevice.mac)) {
                    BleApi.lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT
                    resultCallback.onResult(BleApi.lastStatus.code, BleApi.lastStatus.msg)
                    val log = BleLogger.format("QNBleApi-qnsdkX-2.7.5", "disconnectDevice--设置断开的设备不是当前连接的设备")
                    if (BleLogger.enabled) {
                        Log.e("qn-ble-log", log)
                    }
                } else {
                    val device = api.connectedDevice
                    // scaleType chooses which service managers to stop. Each singleton is created
                    // from api.context if absent, so cleanup is never called on null.
                    val deviceType = device.scaleType
                    // 按设备类型断开对应的连接
                    if (deviceType == 120 && !device.isLegacy) {
                        val context = api.context
                        if (ScaleBroadcastServiceManager.instance == null) {
                            ScaleBroadcastServiceManager.instance = ScaleBroadcastServiceManager(context)
                        }
                        ScaleBroadcastServiceManager.instance.stopScanning()
                    } else if (deviceType == 140) {
                        // Broadcast devices clean up the VA manager and null its instance, so a
                        // later getInstance builds a fresh one. Other type-140 devices clean up
                        // the Wsp manager.
                        if (device.isBroadcastType()) {
                            ScaleBleVaManager.getInstance(api.context).cleanup()
                            ScaleBleVaManager.instance = null
                        } else {
                            WspScaleServiceManager.getInstance(api.context).cleanup()
                        }
                    } else if (deviceType == 160) {
                        val context = api.context
                        if (HeightScaleServiceManager.instance == null) {
                            HeightScaleServiceManager.instance = HeightScaleServiceManager(context)
                        }
                        HeightScaleServiceManager.instance.cleanup()
                    } else {
                        // Any other type cleans up all three: the BLE service, then broadcast
                        // scanning, then the device service.
                        val context1 = api.context
                        if (ScaleBleService.instance == null) {
                            ScaleBleService.instance = ScaleBleService(context1)
                        }
                        ScaleBleService.instance.cleanup()
                        val context2 = api.context
                        if (ScaleBroadcastServiceManager.instance == null) {
                            ScaleBroadcastServiceManager.instance = ScaleBroadcastServiceManager(context2)
                        }
                        ScaleBroadcastServiceManager.instance.stopScanning()
                        val context3 = api.context
                        if (ScaleBleDeviceService.instance == null) {
                            ScaleBleDeviceService.instance = ScaleBleDeviceService(context3)
                        }
                        ScaleBleDeviceService.instance.cleanup()
                    }
                    val log = BleLogger.format("QNBleApi-qnsdkX-2.7.5", "disconnectDevice方法调用")
                    if (BleLogger.enabled) {
                        Log.e("qn-ble-log", log)
                    }
                    // The actual disconnect is queued on the api handler 200 ms later.
                    // DisconnectTask receives the callback and runs after this activity is gone.
                    api.mHandler.postDelayed(DisconnectTask(api, resultCallback), 200L)
                }
            }
        }
        // The connection and data listeners are cleared last, after the disconnect has been
        // queued.
        bleManager.setConnectionListener(null)
        bleManager.setDataListener(null)
    }

    override fun onPause() {
        super.onPause()
        // A pause, including the system enable-Bluetooth screen opening over this one, stops
        // scanning. The launcher callback starts it again on approval.
        bleManager.stopScan();
    }
}
