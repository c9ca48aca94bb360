/*
 * Covers DeviceUserActivity, the list of an appliance's users, reached from DeviceManagerActivity.
 * An owner reaches it from the back of the appliance card, and a member through the card's share
 * button. sharedAppliance seeds one appliance owned by one id and shared with one member. openTab
 * waits until the pager holds the appliance page as well as the bind page, and startNext builds
 * the users screen from the intent the tab started. The tests then remove a user, share the device
 * into WeChat, or leave it as a member. They check the list, the bottom button's label and the
 * backend's user group afterwards.
 */
package com.dorverio.tt.ui.device.user

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util.StringResolver
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.dorverio.tt.ui.device.DeviceManagerActivity
import com.dorverio.worklibrary.bean.DevicesBean
import com.dorverio.worklibrary.widgets.device.DeviceUserGroupAdapter
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.wechat.WeChatApp

/** A device's users, opened from the appliance tab: listed, removed by the owner, shared, left by a member. */
@RunWith(RobolectricTestRunner::class)
class DeviceUserActivityTest : PersonalTestSupport() {

    @Test
    fun theDevicesUsersAreListed() {
        val owner = logIn("13900000031")
        // User 1001 is the member; only that member shows in the list, not the owner.
        sharedAppliance(owner = owner, member = "1001")

        val users = openUsersFromTheTab()

        assertEquals(listOf("示例厨师"), names(users))
        // The owner's bottom button offers sharing; a member's offers leaving, as checked in
        // aMemberLeavesTheDevice.
        assertEquals(StringResolver.getStringSafe(R.string.share_device), users.findViewById<TextView>(R.id.btn_device_user_sure).text.toString())
    }

    @Test
    fun theOwnerRemovesAUser() {
        val owner = logIn("13900000032")
        sharedAppliance(owner = owner, member = "1001")
        val users = openUsersFromTheTab()

        // The arrow on a row asks to remove that user.
        row(users, 0).findViewById<View>(R.id.tv_device_user_item_arrow).performClick()
        waitFor("the confirmation") { runCatching { popupView(R.id.btn_alert_sure) }.isSuccess }
        popupView(R.id.btn_alert_sure).performClick()

        waitFor("the user gone from the list") { names(users).isEmpty() }
        // After the removal, the backend's user group holds only the owner.
        val group = runBlocking { api.getDeviceBaseInfo().data!![0].userGroupInfo }
        assertEquals(listOf(owner), group.map { it.userIdX })
    }

    @Test
    fun theUserChosenIsRemovedThoughTheListChangedMeanwhile() {
        val owner = logIn("13900000035")
        sharedAppliance(owner = owner, member = "1001")
        val users = openUsersFromTheTab()

        row(users, 0).findViewById<View>(R.id.tv_device_user_item_arrow).performClick()
        waitFor("the confirmation") { runCatching { popupView(R.id.btn_alert_sure) }.isSuccess }
        // while the confirmation shows, the list is reloaded with a new user ahead of the chosen one
        users.mAdapter.addData(0, DevicesBean.UserGroupInfo().apply { deviceSn = "SNK28000101"; userIdX = "9002"; userName = "新成员"; accountTypeX = 1 })
        popupView(R.id.btn_alert_sure).performClick()

        waitFor("a user gone from the list") { names(users).size == 1 }
        // The inserted user remains, so the removal followed the chosen user rather than position
        // 0.
        assertEquals(listOf("新成员"), names(users))
        val group = runBlocking { api.getDeviceBaseInfo().data!![0].userGroupInfo }
        // The inserted user was never stored in the backend, so the backend's group again holds
        // only the owner.
        assertEquals(listOf(owner), group.map { it.userIdX })
    }

    /** The owner (logged in by [phone]) shares the device from its users; gives the owner and the link WeChat got. */
    private fun shareAs(phone: String): Pair<String, String> {
        val owner = logIn(phone)
        sharedAppliance(owner = owner, member = "1001")
        // WeChat is installed before the screen opens so the share request has an app to reach.
        WeChatApp.install(RuntimeEnvironment.getApplication())
        val users = openUsersFromTheTab()

        // For an owner, the bottom button shares the device.
        users.findViewById<View>(R.id.btn_device_user_sure).performClick()

        var request: Intent? = null
        waitFor("the share request in WeChat") { WeChatApp.nextRequest()?.also { request = it } != null }
        // Returns the owner's id together with the shared web page's URL.
        return owner to (WeChatApp.sharedMessage(request).message.mediaObject as WXWebpageObject).webpageUrl
    }

    @Test
    fun theOwnerSharesTheDeviceFromItsUsers() {
        val (owner, link) = shareAs("13900000033")
        assertTrue(link, link.contains("deviceSn=SNK28000101&mainUserId=$owner&"))
    }

    @Test
    fun anOwnerWhoseNicknameHoldsSymbolsSharesTheDevice() {
        // The nickname contains &, +, a space and %, each of which would break or change a query
        // string if left raw.
        backend.addRow("users", """{"id":"9034","phone":"13900000034","account":"13900000034","name":"A&B+C 100%","status":1}""")
        val (owner, link) = shareAs("13900000034")
        // Each symbol is percent-encoded: & as %26, + as %2B, a space as %20 rather than +, and %
        // as %25.
        assertTrue(link, link.contains("&mainUserId=$owner&name=A%26B%2BC%20100%25&"))
    }

    @Test
    fun aMemberLeavesTheDevice() {
        logIn("13800000001") // 示例厨师, user 1001
        // The owner, 9001, is the user row that sharedAppliance adds, so here the owner is not the
        // logged-in user.
        sharedAppliance(owner = "9001", member = "1001")
        val tab = openTab()

        // a member's share button opens the device's users
        card(tab).findViewById<View>(R.id.iv_device_info_share).performClick()
        val users = startNext(tab)
        // A member's bottom button is labelled for removing the device rather than for sharing it.
        assertEquals(StringResolver.getStringSafe(R.string.del_device), users.findViewById<TextView>(R.id.btn_device_user_sure).text.toString())
        assertEquals(listOf("示例厨师"), names(users))

        users.findViewById<View>(R.id.btn_device_user_sure).performClick()
        waitFor("the confirmation") { runCatching { popupView(R.id.btn_alert_sure) }.isSuccess }
        popupView(R.id.btn_alert_sure).performClick()

        // Leaving closes the screen, and the member has no appliance bound afterwards.
        waitFor("the screen closed") { users.isFinishing }
        assertEquals(emptyList<String>(), boundSns())
    }

    // ------------------------------------------------------------------ the screens

    /** An appliance owned by one user and shared with another. */
    private fun sharedAppliance(owner: String, member: String) {
        // This owner row is added in every test; when the logged-in user is the owner, it is an
        // extra user that no appliance refers to.
        backend.addRow("users", """{"id":"9001","phone":"13800009001","name":"主人"}""")
        backend.addRow("appliances", """{"sn":"SNK28000101","modleCode":"K28","modleName":"K28多功能料理机","isOnline":1,"ownerId":"$owner","members":["$member"]}""")
    }

    private fun openTab(): DeviceManagerActivity {
        val controller = Robolectric.buildActivity(DeviceManagerActivity::class.java).setup()
        opened += controller
        // More than one entry means the appliance's page has loaded next to the bind page.
        waitFor("the device list") { controller.get().deviceFragment.devices.size > 1 }
        return controller.get()
    }

    private fun card(tab: DeviceManagerActivity): View {
        // ViewPager2 holds its pages in the RecyclerView that is its first child; the appliance is
        // at position 0.
        val list = tab.deviceFragment.requireView().findViewById<ViewPager2>(R.id.vp2_device).getChildAt(0) as RecyclerView
        waitFor("the appliance's card") { list.findViewHolderForAdapterPosition(0) != null }
        return list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.ts_device_item_image_layout)
    }

    /**
     * The owner turns the appliance's card over and taps one of its users. (Under Robolectric the
     * card's back, first inflated gone, is not laid out after the turn, so the tap goes to the list's
     * own item-click listener.)
     */
    private fun openUsersFromTheTab(): DeviceUserActivity {
        val tab = openTab()
        val card = card(tab)
        // The evert button turns the card over to show the shared users on its back.
        card.findViewById<View>(R.id.iv_device_info_evert).performClick()
        waitFor("the card's back") { card.findViewById<View>(R.id.cl_device_info_back).visibility == View.VISIBLE }
        val shared = card.findViewById<RecyclerView>(R.id.rv_device_info_shared_user).adapter as DeviceUserGroupAdapter
        assertEquals(listOf("示例厨师"), shared.data.map { it.userName })
        // The click listener is called directly for position 0, the member, with the card passed
        // as the clicked view.
        shared.getOnItemClickListener()!!.onItemClick(shared, card, 0)
        return startNext(tab)
    }

    private fun startNext(from: Activity): DeviceUserActivity {
        // The intent is taken from the shadow's queue and must target DeviceUserActivity.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(DeviceUserActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(DeviceUserActivity::class.java, intent).setup()
        opened += controller
        return controller.get()
    }

    /**
     * The names are read from the adapter's data, so rows that are not laid out are included too.
     */
    private fun names(users: DeviceUserActivity): List<String> = users.mAdapter.data.map { it.userName }

    private fun row(users: DeviceUserActivity, position: Int): View {
        val list = users.findViewById<RecyclerView>(R.id.rv_device_user_group)
        // The row's holder exists only once the list has laid it out, so the test waits for it.
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
