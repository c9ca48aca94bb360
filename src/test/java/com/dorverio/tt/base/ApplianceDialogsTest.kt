/*
 * Drives the appliance screens end to end under Robolectric: a simulated appliance on a shared
 * MQTT broker sends faults, runs and bookings, and each test waits for the dialog or floating
 * window the app shows, taps it, and checks what reaches the appliance. setUp must run in its
 * order: the broker port setting and the cleared MQTT config come before the log-in, then the
 * backend row, the stored serial and broker URL, the appliance, the screen, the recorder and
 * finally the service, and it blocks until a first status report arrives. The helpers floatOn and
 * dialogSaying poll through waitFor because every report arrives asynchronously.
 */
package com.dorverio.tt.base

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.dorverio.dove.DoveDispatcher
import com.dorverio.dove.DoveSender
import com.dorverio.dove.DoveTestListener
import com.dorverio.dove.bean.BookingBean
import com.dorverio.dove.mqtt.MqttManager
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.dorverio.tt.ui.device.DeviceManagerActivity
import com.dorverio.tt.ui.personal.setting.SettingActivity
import com.dorverio.tt.ui.web.WebActivity
import com.dorverio.tt.utils.mqtt.CustomUserService
import com.dorverio.worklibrary.util.DeviceManager
import app.util.KvStore
import app.util.StringResolver
import app.util.UserSession
import com.imuxuan.floatingview.FloatingView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendStandIn
import stubs.appliance.Appliance
import stubs.appliance.MqttBroker
import java.net.URI

/**
 * The appliance's reports reach the resumed screen (a BaseAppActivity) over the broker and show the
 * code's dialogs and the floating run window to the user operating the appliance; the user's choice
 * goes back to the appliance.
 */
@RunWith(RobolectricTestRunner::class)
class ApplianceDialogsTest : PersonalTestSupport() {

    /**
     * One serial for the backend row, the KvStore selection and the simulated appliance; all three
     * must agree for the app to talk to this appliance.
     */
    private val sn = "SNK28000031"
    /**
     * Collects DoveDispatcher callbacks by name; setUp polls it for onStatus and the
     * floating-window test for onReport.
     */
    private val recorder = DoveTestListener()
    private lateinit var appliance: Appliance
    private lateinit var screen: DeviceManagerActivity

    @Before
    fun setUp() {
        val broker = MqttBroker.shared()
        // The backend takes the broker port from this system property, so it is set before the
        // log-in; URI.create(broker).port reads the port out of the broker URL.
        System.setProperty(BackendStandIn.MQTT_PORT_SETTING, URI.create(broker).port.toString())
        // Drops the MQTT config kept by an earlier test, so this test's broker settings are the
        // ones used.
        MqttManager.clearLastMqttConfig()
        val user = logIn("13900000041")
        // The row names the logged-in user as owner with no members and marks the appliance
        // online.
        backend.addRow("appliances", """{"sn":"$sn","modleCode":"K28","modleName":"K28多功能料理机","isOnline":1,"ownerId":"$user","members":[]}""")
        KvStore.putString("checkDeviceSn", sn)
        DeviceManager.INSTANCE.operatorId = user // as the device list left it: this user operates the appliance
        // the broker settings as an earlier session saved them (DoveSender keeps the first backend's client)
        KvStore.putString("mqttUrl", broker)
        // Starts the simulated appliance on the broker under this serial; tearDown closes it.
        appliance = Appliance.start(broker, sn)

        // Kept in opened with the screens the base helpers open.
        screen = Robolectric.buildActivity(DeviceManagerActivity::class.java).setup().also { opened += it }.get()
        // Registered before the service starts, so the first status report reaches the recorder.
        DoveDispatcher.getInstance().registerListener(recorder.listener)
        // Runs the service's onCreate, then onStartCommand with flags 0 and start id 1, as the
        // system would start it.
        Robolectric.buildService(CustomUserService::class.java).create().startCommand(0, 1)
        // Every test therefore begins only after the app has already received a status from the
        // appliance.
        waitFor("the appliance's status") { recorder.args("onStatus") != null }
    }

    @After
    fun tearDown() {
        // Unregistered first, so reports still in flight do not reach a finished test's recorder.
        DoveDispatcher.getInstance().unregisterListener(recorder.listener)
        MqttManager.destroy()
        appliance.close()
    }

    @Test
    fun aFaultShowsItsMessageAndTheAnswerClearsIt() {
        appliance.fault("E01")

        val dialog = dialogSaying(StringResolver.getStringSafe(R.string.tr_run_error_e01))
        assertEquals("E01", dialog.findViewById<TextView>(R.id.tv_alert_title).text.toString())
        // The first wait checks the appliance itself, the second that the app's held status has
        // caught up with the appliance's next report.
        dialog.findViewById<TextView>(R.id.btn_alert_sure).performClick()

        waitFor("the fault cleared") { appliance.errorCode() == "00" }
        waitFor("the app told") { DoveDispatcher.getInstance().status.errorCode == "00" }
    }

    @Test
    fun aFinishedCookAsksForConfirmationAndTheAnswerEndsIt() {
        appliance.startCooking("1001", 2, 600)
        // once the app sees the run, the standby it sent on connecting has reached the appliance
        waitFor("the run in the app") { DoveDispatcher.getInstance().status.runStatus == Appliance.RUNNING }
        appliance.finish()
        // Asks for a status at once, so the app sees the finished run without waiting for the
        // appliance's own next report.
        DoveSender.sendWantStatus()

        // The confirmation text is looked up by its numeric resource id.
        val dialog = dialogSaying(StringResolver.getStringSafe(2131886602))
        dialog.findViewById<TextView>(R.id.btn_alert_sure).performClick()

        waitFor("the appliance back in standby") { appliance.runStatus() == Appliance.STANDBY }
    }

    @Test
    fun aHighSpeedIsConfirmedBeforeItRuns() {
        appliance.startCooking("1001", 2, 600)
        // A high-speed request needs a run in progress, hence startCooking first.
        appliance.askForHighSpeed()

        // The warning is matched by its literal text.
        val dialog = dialogSaying("即将运行4挡以上速度，请注意安全及声响")
        dialog.findViewById<TextView>(R.id.btn_alert_sure).performClick()

        // A dialogStatus of 0 at the appliance is the confirmation having arrived.
        waitFor("the confirmation at the appliance") { appliance.dialogStatus() == 0 }
        waitFor("the warning closed") { !dialog.isShowing }
    }

    @Test
    fun aRunShowsTheFloatingWindowOnEachScreenAndItsTapOpensTheRunPage() {
        DeviceManager.INSTANCE.operatorId = "" // as before the log-in: this user logged in during this run
        appliance.startCooking("1001", 2, 600)

        val float = floatOn(screen)
        waitFor("the recipe's name") { text(float, R.id.tv_title) == "番茄炒蛋" }
        assertEquals(StringResolver.getStringSafe(R.string.cooking), text(float, R.id.tv_subtitle))
        // startCooking gave 600 seconds, shown as 600 / 60 = 10 minutes and 0 seconds, "10:00".
        assertEquals("10:00", text(float, R.id.tv_time))
        waitFor("the run's report") { recorder.args("onReport") != null }
        settle() // this screen's answer to the report lands before the next screen opens
        // Opening another screen moves the one floating view; floatOn(next) waits until it stands
        // in the new screen's content.
        val next = open(SettingActivity::class.java)
        floatOn(next).findViewById<View>(R.id.linearLayout).performClick()

        val web = follow(next, WebActivity::class.java)
        val url = web.intent.getStringExtra("intent_web_url")!!
        // user_id must be followed by "&", so it is not the URL's last parameter; the URL itself
        // is the failure message.
        assertTrue(url, url.contains("cloudRecipe?user_id=${UserSession.getUserId()}&") && url.endsWith("isFloating=1"))
        // The floating view must not move onto the run page it opened.
        assertNotEquals(web.findViewById<View>(android.R.id.content), float.parent)
    }

    @Test
    fun theFloatingWindowsCloseStopsTheRunOnceConfirmed() {
        appliance.startCooking("1001", 2, 600)

        // The imageView is the floating window's close button; it asks before stopping.
        floatOn(screen).findViewById<View>(R.id.imageView).performClick()
        dialogSaying(StringResolver.getStringSafe(R.string.stop_run)).findViewById<TextView>(R.id.btn_alert_sure).performClick()

        waitFor("the run stopped") { appliance.runStatus() == Appliance.STANDBY }
    }

    @Test
    fun aBookingShowsItsDishAndTheFloatingWindowOpensItsTimeOrCancelsIt() {
        DeviceManager.INSTANCE.operatorId = "" // as before the log-in
        // The booking is sent from the app through DoveSender, not by the appliance.
        DoveSender.sendBookingOp(BookingBean(beginTime = 1_800_000, cookName = "番茄炒蛋"))

        val float = floatOn(screen)
        waitFor("the booked dish") {
            // The restaurant_desc subtitle marks a booking, where a run shows the cooking
            // subtitle.
            text(float, R.id.tv_title) == "番茄炒蛋" && text(float, R.id.tv_subtitle) == StringResolver.getStringSafe(R.string.restaurant_desc)
        }
        float.findViewById<View>(R.id.linearLayout).performClick()
        // runCatching turns the throw of popupView, while no popup holds the picker, into a retry.
        waitFor("the time picker") { runCatching { popupView(R.id.timePicker) }.isSuccess }
        float.findViewById<View>(R.id.imageView).performClick()
        // For a booking the close asks with the stop_reserve text instead of stop_run.
        dialogSaying(StringResolver.getStringSafe(R.string.stop_reserve)).findViewById<TextView>(R.id.btn_alert_sure).performClick()

        waitFor("the booking cancelled") { appliance.runStatus() == Appliance.STANDBY }
    }

    /** The floating run window, once it stands on the screen. */
    private fun floatOn(activity: Activity): View {
        // The same FloatingView instance moves between screens, so it counts as shown only once
        // its parent is this activity's content view.
        waitFor("the floating window on ${activity.javaClass.simpleName}") {
            FloatingView.get().view?.parent == activity.findViewById(android.R.id.content)
        }
        return FloatingView.get().view!!
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** The showing dialog whose content reads the text. */
    private fun dialogSaying(text: String): android.app.Dialog {
        // Set inside the polled lambda, so it holds the last check's result when the wait ends.
        var found: android.app.Dialog? = null
        waitFor("a dialog saying $text") {
            // lastOrNull prefers the newest match when an older dialog with the same text is still
            // showing; the safe calls skip dialogs without a tv_alert_content view.
            found = ShadowDialog.getShownDialogs().lastOrNull { d ->
                d.isShowing && d.findViewById<TextView>(R.id.tv_alert_content)?.text?.toString() == text
            }
            found != null
        }
        return found!!
    }
}
