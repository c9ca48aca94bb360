package com.dorverio.tt.ui.ble

import android.Manifest
import android.content.Intent
import android.os.Looper
import app.ble.api.BleApi
import app.ble.scan.BleScanner
import app.net.core.api.DeviceApi
import com.alibaba.fastjson.JSON
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.dorverio.worklibrary.bean.BleUserBean
import com.dorverio.worklibrary.widgets.BleStatusView
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.RetrofitFactory
import com.jaldetra.common.widgets.MultiTextView
import com.qn.device.constant.CheckStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scalelib.sdk.api.callback.ResultCallback
import stubs.scale.SimulatedScale
import java.time.Duration
import java.util.Calendar

/**
 * Measuring on the body-fat scale from BleScaleActivity, logged in, with the scale (70 kg) beside
 * the phone. The scale SDK's licence check runs first, as BaseApplication runs it: BleApi.initSdk
 * with the app id and its config file. There is no config file and no key, so it refuses
 * (ERROR_FIRST_DATA_FILE_URI) and the SDK stays uninitialised; the screen then asks the user to
 * step on the scale, and the scan it starts ends at the SDK's ERROR_NOT_INIT_SDK, which the screen
 * does not show otherwise: no scale is found, nothing is bound and no report is uploaded.
 */
@RunWith(RobolectricTestRunner::class)
class BleScaleActivityTest : PersonalTestSupport() {

    private lateinit var devices: DeviceApi

    @Before
    fun startApp() {
        devices = RetrofitFactory.getInstance().createService(DeviceApi::class.java)
        logIn("13900000002")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /** BaseApplication's licence check: the SDK reads its config file and checks the app id. */
    private fun initScaleSdk(): Int {
        var result = -1
        AppUtils.bleApi = BleApi(RuntimeEnvironment.getApplication(), null)
        AppUtils.bleApi!!.initSdk("YOUR_APP_ID", "file:///android_asset/YOUR_APP_ID.qn", ResultCallback { code, _ -> result = code })
        val until = System.currentTimeMillis() + 5000
        while (result == -1 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun theLicenceCheckRefusesSoTheScreenWaitsAtStepOnTheScale() {
        SimulatedScale.place(RuntimeEnvironment.getApplication(), 70.0, 500, 480)
        assertEquals(CheckStatus.ERROR_FIRST_DATA_FILE_URI.code, initScaleSdk())
        assertFalse(BleApi.sdkInitialized)

        val user = BleUserBean()
        user.height = 175
        user.gender = "male"
        user.birthDay = Calendar.getInstance().apply { add(Calendar.YEAR, -30) }.time
        val intent = Intent(RuntimeEnvironment.getApplication(), BleScaleActivity::class.java)
            .putExtra("intent_ble_measure_model", true)
            .putExtra("intent_ble_user", JSON.toJSONString(user))
        val activity = Robolectric.buildActivity(BleScaleActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))

        val status = activity.findViewById<BleStatusView>(R.id.bsv_status)
        assertEquals(BleStatusView.S_UP_SCALE, status.currentStatus)
        assertEquals(
            activity.getString(R.string.tr_ble_up_scale_name),
            activity.findViewById<MultiTextView>(R.id.tv_ble_status_connect_name).text.toString()
        )
        assertEquals(CheckStatus.ERROR_NOT_INIT_SDK, BleApi.lastStatus)
        assertFalse(activity.isFinishing)
        // nothing was measured, so nothing was bound or reported
        runBlocking {
            assertTrue(devices.getBoundThirdDevices().result().orEmpty().isEmpty())
            assertEquals(null, api.queryHealthReported().result()?.weight)
        }
    }

    @Test
    fun aNewScanRequestScansWhileAnEarlierOneIsStillPending() {
        val app = RuntimeEnvironment.getApplication()
        SimulatedScale.place(app, 70.0, 500, 480) // Bluetooth on, the scale beside the phone
        val scanner = BleScanner.getInstance(app)
        AppUtils.startScanService(app, "first", false)
        // the scan stops, as its restart task stops it, with the first request still pending
        scanner.stopScanInternal()
        AppUtils.startScanService(app, "second", false)
        assertTrue(scanner.scanning)
        // both callers end their requests, which stops the scan
        AppUtils.stopScan(app, "first")
        AppUtils.stopScan(app, "second")
        assertFalse(scanner.scanning)
    }
}
