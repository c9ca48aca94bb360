/*
 * Checks how the health info screen follows whether a third-party scale is bound: without one its
 * measure and menu buttons open the questionnaire, with one they open the scale measurement and
 * the device screen, whose delete asks, unbinds and closes screens. Scales are bound and unbound
 * straight through DeviceApi, so the server state is set before a screen reads it. Each test waits
 * for the KvStore flag hasBleDevice, which the info screen stores after its device check, before
 * tapping anything.
 */
package com.dorverio.tt.health

import android.view.View
import app.content.ContentStore
import app.net.core.api.DeviceApi
import app.util.KvStore
import com.alibaba.fastjson.JSON
import com.dorverio.tt.MainActivity
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.HealthReportActivity
import com.dorverio.tt.ui.personal.health.device.HealthDeviceActivity
import com.dorverio.tt.ui.personal.health.info.HealthInfoActivity
import com.dorverio.worklibrary.bean.BleUserBean
import com.dorverio.worklibrary.bean.dto.HealthReportedDto
import com.dorverio.worklibrary.repo.RecipeRepo
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.RetrofitFactory
import com.jaldetra.common.widgets.MultiTextView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HealthDeviceJobTest : HealthTest() {

    /**
     * A getter, so each use builds the service from the current RetrofitFactory instance.
     */
    private val devices: DeviceApi get() = RetrofitFactory.getInstance().createService(DeviceApi::class.java)

    /**
     * Blocks until the server holds the binding; the MAC, name and company are the values later
     * read back on the device screen.
     */
    private fun bindScale() = runBlocking {
        devices.bindThirdDevice(hashMapOf("deviceMacAddr" to "C8:47:8C:00:00:01", "deviceName" to "体脂秤",
            "deviceCompany" to "示例", "deviceType" to "1")).result()
    }

    @Test
    fun withoutAScaleTheReportScreenSendsToTheQuestionnaire() {
        report(HealthReportedDto(age = "30", height = "170", weight = "65.0", sex = "1", target = "0"))
        val info = open(HealthInfoActivity::class.java)
        // The default true makes the wait pass only once the check has actually stored false.
        waitFor("the device check") { !KvStore.getBoolean("hasBleDevice", true) }
        info.findViewById<View>(R.id.ll_measure).performClick()
        // Without a scale, the measure button and the title menu both lead to the questionnaire.
        assertEquals(HealthReportActivity::class.java.name, shadowOf(info).nextStartedActivity.component!!.className)
        info.findViewById<View>(R.id.iv_white_title_menu).performClick()
        assertEquals(HealthReportActivity::class.java.name, shadowOf(info).nextStartedActivity.component!!.className)
    }

    @Test
    fun withAScaleTheReportScreenMeasuresAndShowsTheScale() {
        report(HealthReportedDto(age = "30", height = "182", weight = "65.0", sex = "0", target = "0"))
        // kept on the phone as the home tab keeps it (RecipeRepo.queryHealthReported)
        runBlocking { RecipeRepo.queryHealthReported() }
        // Only after that query does ContentStore report the health report as done.
        assertTrue(ContentStore.isHealthReported())
        bindScale()
        // from the home tab's health card
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        main.findViewById<View>(R.id.linear_health_report).performClick()
        val info = follow(main, HealthInfoActivity::class.java)
        // The default false makes this wait pass only once the check has stored true.
        waitFor("the device check") { KvStore.getBoolean("hasBleDevice", false) }

        info.findViewById<View>(R.id.ll_measure).performClick()
        val measure = shadowOf(info).nextStartedActivity
        assertEquals("com.dorverio.tt.ui.ble.BleScaleActivity", measure.component!!.className)
        assertTrue(measure.getBooleanExtra("intent_ble_measure_model", false))
        val user = JSON.parseObject(measure.getStringExtra("intent_ble_user"), BleUserBean::class.java)
        // The report's height "182" arrives as the number 182 and sex "0" as "female" in the JSON
        // handed to the scale screen.
        assertEquals(listOf(182, "female"), listOf(user.height, user.gender))

        info.findViewById<View>(R.id.iv_white_title_menu).performClick()
        // The menu starts the device screen for a result, unlike the measure button.
        val scale = shadowOf(info).nextStartedActivityForResult.intent
        assertEquals(HealthDeviceActivity::class.java.name, scale.component!!.className)

        // Opened with the very intent the info screen started.
        val device = open(HealthDeviceActivity::class.java, scale)
        waitFor("the scale") { device.findViewById<MultiTextView>(R.id.tv_health_device_name).text.toString() == "体脂秤" }
        assertEquals("示例", device.findViewById<MultiTextView>(R.id.tv_health_device_company).text.toString())
        assertEquals("C8:47:8C:00:00:01", device.macAddress)

        // deleting asks first; confirming unbinds the scale and goes back to the main screen
        device.findViewById<View>(R.id.tv_health_device_delete).performClick()
        waitFor("the question") { runCatching { popupView(R.id.btn_alert_sure) }.isSuccess }
        popupView(R.id.btn_alert_sure).performClick()
        waitFor("the screen to close") { device.isFinishing }
        // Confirming finishes the device screen and the info screen, but leaves the main screen
        // open.
        assertEquals(listOf(true, false), listOf(info.isFinishing, main.isFinishing))
        assertFalse(KvStore.getBoolean("hasBleDevice", true))
        // The server's own list confirms the unbind was sent, not only the flag cleared.
        assertTrue(runBlocking { devices.getBoundThirdDevices().result()!! }.isEmpty())
    }

    @Test
    fun aScaleTheServerRefusesToUnbindKeepsItsScreen() {
        bindScale()
        val device = open(HealthDeviceActivity::class.java)
        waitFor("the scale") { device.macAddress == "C8:47:8C:00:00:01" }
        // meanwhile the scale is deleted on the account's other phone, so the server refuses this unbind
        runBlocking { devices.unbindThirdDevice(hashMapOf("deviceMacAddr" to "C8:47:8C:00:00:01")) }

        device.findViewById<View>(R.id.tv_health_device_delete).performClick()
        waitFor("the question") { runCatching { popupView(R.id.btn_alert_sure) }.isSuccess }
        popupView(R.id.btn_alert_sure).performClick()
        // The server's refusal message is shown as a toast.
        assertEquals("设备未绑定", lastToast())
        // Lets delayed work run first, so the screen staying open is not checked too early.
        settle()
        assertFalse(device.isFinishing)
    }
}
