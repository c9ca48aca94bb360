/*
 * Exercises DeviceManagerActivity's appliance pager after a phone log-in. Each test seeds bindings
 * with bind or backend.addRow, opens the screen with open, and acts on a pager card through page
 * and card. The tests treat the last pager entry, whose sn is null, as the bind page. startScanner
 * taps that page and builds the ScanActivity it requested. scan then shows a QR picture to the
 * camera until the scanner finishes, and hands the scanner's result back through receiveResult, as
 * the framework would. Outcomes are read from the fragment's devices list, toasts, started
 * intents, backend queries and the requests the WeChat app receives.
 */
package com.dorverio.tt.ui.device

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util.StringResolver
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.dorverio.tt.ui.web.CustomActivity
import com.dorverio.tt.ui.web.WebActivity
import com.dorverio.worklibrary.widgets.device.DeviceBindView
import com.dorverio.worklibrary.widgets.device.DeviceInfoView
import com.king.zxing.util.CodeUtils
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.camera.CameraStandIn
import standin.wechat.WeChatApp
import stubs.appliance.Appliance
import stubs.appliance.MqttBroker
import java.util.UUID

/**
 * The device manager (the appliance tab in its own screen), logged in, against the backend stand-in:
 * the bound appliances, scanning a code with the camera stand-in, rename, share, unbind, the panel.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceManagerActivityTest : PersonalTestSupport() {

    @Before
    fun setUp() {
        // The camera permission is granted up front so the scanner can start the camera without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The camera is installed before any scanner is built, and startScanner waits for it to
        // stream.
        CameraStandIn.install()
    }

    @Test
    fun theTabListsTheBoundAppliance() {
        logIn("13900000011")
        bind("SNK28000001")

        val activity = open()

        // one page for the appliance, then the page that offers to bind one
        assertEquals(listOf("SNK28000001", null), activity.deviceFragment.devices.map { it.sn })
        // The card's name is the appliance's model name.
        assertEquals("K28多功能料理机", activity.card(0).findViewById<TextView>(R.id.tv_device_info_name).text.toString())
    }

    @Test
    fun aScannedDeviceCodeBindsTheAppliance() {
        logIn("13900000012")
        val activity = open()
        // With nothing bound, the only entry is the bind page.
        assertEquals(1, activity.deviceFragment.devices.size)

        val result = scan(activity, deviceCode("SNK29000001"))

        // The bind goes to the backend first, so the tab may update after the scanner has
        // finished; the test waits for the new serial to appear.
        waitFor("the new appliance on the tab") { activity.deviceFragment.devices.any { it.sn == "SNK29000001" } }
        assertEquals(Activity.RESULT_OK, result)
        assertEquals(listOf("SNK29000001"), boundSns())
        assertEquals(StringResolver.getStringSafe(R.string.bind_success), lastToast())
    }

    @Test
    fun aCodeThatIsNoDeviceCodeIsShownAsItReads() {
        logIn("13900000013")
        val activity = open()

        // A string that is neither a device code nor a survey code is shown in a toast, as it was
        // read, and nothing is bound.
        scan(activity, "https://shop.example/item/42")

        assertEquals("https://shop.example/item/42", lastToast())
        assertEquals(emptyList<String>(), boundSns())
    }

    @Test
    fun aCodeOfAnApplianceTheServerDoesNotKnowGetsItsAnswer() {
        logIn("13900000014")
        val activity = open()

        scan(activity, deviceCode("SNX00000000"))

        // The toast text is the message the server sent back for the unknown serial.
        waitFor("the server's answer") { lastToast() == "设备不存在" }
        // The tab still holds only the bind page.
        assertEquals(listOf(null), activity.deviceFragment.devices.map { it.sn })
    }

    @Test
    fun aSurveyCodeOpensTheQuestionnaire() {
        logIn("13900000015")
        val activity = open()
        // The survey code is Base64 of a JSON object with an id and a name; the page it opens is
        // matched on that id.
        val survey = Base64.encodeToString("""{"id":"1547424410403307521","surveysName":"使用调查"}""".toByteArray(), Base64.NO_WRAP)

        scan(activity, survey)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CustomActivity::class.java.name, started.component!!.className)
        assertTrue(started.getStringExtra("intent_web_url")!!.endsWith("surveysId=1547424410403307521"))
    }

    @Test
    fun theScannersTorchSwitchesAndBackCloses() {
        logIn("13900000021")
        val activity = open()
        val scanner = startScanner(activity)

        val torch = scanner.findViewById<android.view.View>(R.id.ivFlashlight)
        // Each click toggles the torch, and the button's selected state follows it.
        torch.performClick()
        assertTrue(CameraStandIn.isTorchOn())
        assertTrue(torch.isSelected)
        torch.performClick()
        assertEquals(false, CameraStandIn.isTorchOn())

        // The back button finishes the scanner.
        scanner.findViewById<android.view.View>(R.id.topBack).performClick()
        assertTrue(scanner.isFinishing)
    }

    @Test
    fun anApplianceIsRenamed() {
        logIn("13900000016")
        bind("SNK28000001")
        val activity = open()

        // The edit icon opens a popup, and popupView finds the popup's views by id.
        activity.card(0).findViewById<android.view.View>(R.id.iv_device_info_name_edit).performClick()
        (popupView(R.id.tv_sign_content) as EditText).setText("厨房料理机")
        popupView(R.id.tv_button_confirm).performClick()

        waitFor("the new name on the card") { activity.card(0).findViewById<TextView>(R.id.tv_device_info_name).text.toString() == "厨房料理机" }
        // The backend stores the new nickname, not just the card.
        assertEquals("厨房料理机", kotlinx.coroutines.runBlocking { api.getDeviceBaseInfo().data!![0].nickName })
    }

    @Test
    fun anApplianceIsSharedThroughWeChat() {
        // logIn returns the user id, which the share link carries as mainUserId.
        val owner = logIn("13900000017")
        bind("SNK28000001")
        WeChatApp.install(RuntimeEnvironment.getApplication())
        val activity = open()

        activity.card(0).findViewById<android.view.View>(R.id.iv_device_info_share).performClick()

        var request: Intent? = null
        // Each poll takes the next request WeChat received and keeps it for the assertions below.
        waitFor("the share request in WeChat") { WeChatApp.nextRequest()?.also { request = it } != null }
        val message = WeChatApp.sharedMessage(request)
        val link = (message.message.mediaObject as WXWebpageObject).webpageUrl
        // The trailing & checks that mainUserId ends at the owner's id and is followed by another
        // parameter.
        assertTrue(link, link.contains("deviceSn=SNK28000001&mainUserId=$owner&"))
        assertTrue(link, link.endsWith("&shareType=2"))
        assertEquals(StringResolver.getStringSafe(R.string.tr_tip_invite_title), message.message.title)
    }

    @Test
    fun sharingWaitsWhileSomeoneCooks() {
        val owner = logIn("13900000018")
        // The row is added directly, with the appliance online, owned by the logged-in user and
        // with no members.
        backend.addRow("appliances", """{"sn":"SNK28000009","modleCode":"K28","modleName":"K28多功能料理机","isOnline":1,"ownerId":"$owner","members":[]}""")
        WeChatApp.install(RuntimeEnvironment.getApplication())
        val activity = open()

        // use closes the appliance when the block ends, even if an assertion fails.
        Appliance.start(MqttBroker.shared(), "SNK28000009").use { appliance ->
            appliance.startCooking("1001", 2, 600) // at its panel
            activity.card(0).findViewById<android.view.View>(R.id.iv_device_info_share).performClick()

            // The cooking appliance makes share stop at a toast, and WeChat gets no request.
            assertEquals(StringResolver.getStringSafe(R.string.tr_float_cooking_status_tips), lastToast())
            assertEquals(null, WeChatApp.nextRequest())
        }
    }

    @Test
    fun anApplianceIsUnbound() {
        logIn("13900000019")
        bind("SNK28000001")
        val activity = open()

        activity.card(0).findViewById<android.view.View>(R.id.iv_device_info_delete).performClick()
        // popupView throws until the confirmation is shown, so runCatching turns that into a
        // condition to wait on.
        waitFor("the confirmation") { runCatching { popupView(R.id.btn_alert_sure) }.isSuccess }
        popupView(R.id.btn_alert_sure).performClick()

        // After the unbind, the tab holds only the bind page.
        waitFor("the tab without the appliance") { activity.deviceFragment.devices.map { it.sn } == listOf(null) }
        assertEquals(emptyList<String>(), boundSns())
        assertEquals(StringResolver.getStringSafe(R.string.unbind_success), lastToast())
    }

    @Test
    fun theCardOpensTheAppliancesControlPage() {
        val user = logIn("13900000020")
        bind("SNK28000001")
        val activity = open()

        // Tapping the card face opens the appliance's control page in WebActivity.
        activity.card(0).findViewById<android.view.View>(R.id.cl_device_info_face).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        val url = started.getStringExtra("intent_web_url")!!
        // The URL must start with the control page's base, carrying the user id and serial, and
        // end with the model code.
        assertTrue(url, url.startsWith("https://product.example/cloudKit_h5/#/?user_id=$user&sn=SNK28000001&"))
        assertTrue(url, url.endsWith("&modleCode=K28"))
        assertEquals(1, started.getIntExtra("intent_web_type", 0))
    }

    // ------------------------------------------------------------------ the screen

    private fun open(): DeviceManagerActivity {
        // setup takes the activity through create, start and resume before it is kept in opened.
        val controller = Robolectric.buildActivity(DeviceManagerActivity::class.java).setup()
        opened += controller
        val activity = controller.get()
        // The list is never empty once loaded, since it holds at least the bind page.
        waitFor("the device list") { activity.deviceFragment.devices.isNotEmpty() }
        return activity
    }

    /** The page at the position, laid out by the pager. */
    private fun DeviceManagerActivity.page(position: Int): android.view.View {
        // ViewPager2 lays out its pages in the RecyclerView that is its first child.
        val pager = deviceFragment.requireView().findViewById<ViewPager2>(R.id.vp2_device)
        // Moving without smooth scrolling lets the page's holder be laid out without waiting for
        // an animation.
        pager.setCurrentItem(position, false)
        val list = pager.getChildAt(0) as RecyclerView
        waitFor("page $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun DeviceManagerActivity.card(position: Int): DeviceInfoView =
        page(position).findViewById(R.id.ts_device_item_image_layout)

    /**
     * Taps "scan to bind", holds the code up to the camera in the scanner, and hands the scanner's
     * result back to the device manager; returns the scanner's result code.
     */
    private fun scan(activity: DeviceManagerActivity, code: String): Int {
        val scanner = startScanner(activity)
        // The code is drawn as a 300-pixel QR image.
        val picture = CodeUtils.createQRCode(code, 300)
        // held up to the camera: each frame shows it until the scanner has read it (a busy analyser drops frames)
        waitFor("the code read") { CameraStandIn.show(picture); scanner.isFinishing }

        val result = shadowOf(scanner)
        // The scanner's result is delivered to the manager with the request intent, as
        // onActivityResult would receive it.
        shadowOf(activity).receiveResult(scanner.intent, result.resultCode, result.resultIntent)
        return result.resultCode
    }

    /** Taps "scan to bind" and opens the scanner it asks for, with the camera running. */
    private fun startScanner(activity: DeviceManagerActivity): ScanActivity {
        // The bind page is the last entry in devices.
        val bindPage = activity.page(activity.deviceFragment.devices.size - 1)
        bindPage.findViewById<DeviceBindView>(R.id.ts_device_item_image_bind_layout)
            .findViewById<android.view.View>(R.id.card_device_scan).performClick()
        // Reading nextStartedActivityForResult checks that the scanner was requested for a result.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ScanActivity::class.java.name, request.intent.component!!.className)

        // The scanner is built from the requested intent so it gets that intent's extras.
        val scanner = Robolectric.buildActivity(ScanActivity::class.java, request.intent).setup()
        opened += scanner
        // Frames are shown only once the camera streams, since frames shown earlier would not
        // reach the scanner.
        waitFor("the camera") { CameraStandIn.isStreaming() }
        return scanner.get()
    }

    /**
     * A device's binding code as the appliance shows it: its serial in Base64 and the time, in hex seconds.
     * Time and uuid are fixed, so each serial's picture is the same every run (a few codes in a hundred
     * don't decode from a still frame).
     */
    private fun deviceCode(sn: String): String =
        "K2&" + Base64.encodeToString(sn.toByteArray(), Base64.NO_WRAP) + "6b4e1c00" + "&uuid=" + UUID.nameUUIDFromBytes(sn.toByteArray())
}
