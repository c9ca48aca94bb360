/*
 * Covers the app's start on PersonalTestSupport's session, using its follow and waitFor helpers.
 * guid launches the splash with or without the firstUseApp flag and moves the clock past the
 * splash's delay. The privacy tests then cancel, open the first link of the privacy text, or
 * agree, and follow the activity started. The tab tests switch MainActivity's bottom navigation
 * and check which tab fragments are added or hidden and the title shown; a logged-out user is sent
 * to log in and put back on home. The publish tests open and close the menu and follow its
 * buttons.
 */
package com.dorverio.tt

import android.Manifest
import android.content.Context
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util.KvStore
import app.util.UserSession
import com.dorverio.tt.ui.device.ScanActivity
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.dorverio.tt.ui.personal.VillageFragment
import com.dorverio.tt.ui.post.post.PostActivity
import com.dorverio.tt.ui.web.WebActivity
import com.dorverio.worklibrary.widgets.GapBottomNavigationView
import com.jaldetra.common.widgets.MultiTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start: the splash with its privacy consent, the tabs, and the publish menu. */
@RunWith(RobolectricTestRunner::class)
class StartTest : PersonalTestSupport() {

    private fun guid(firstUse: Boolean): GuidActivity {
        // Removing the key stands for a first install; storing false stands for a later start.
        if (firstUse) KvStore.remove("firstUseApp") else KvStore.putBoolean("firstUseApp", false)
        val guid = Robolectric.buildActivity(GuidActivity::class.java).setup().get()
        // the splash waits 200 ms before it decides
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        return guid
    }

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * The title sits inside the included inc_main layout, so the lookup goes through that view
     * first.
     */
    private fun title(main: MainActivity) =
        main.findViewById<View>(R.id.inc_main).findViewById<MultiTextView>(R.id.tv_title).text.toString()

    /** The tab's fragment is in and not hidden (a tab whose screen is not built yet has no view). */
    private fun shown(tab: Fragment) = tab.isAdded && !tab.isHidden

    @Test
    fun firstRunShowsThePrivacyViewAndRefusingClosesTheApp() {
        val guid = guid(firstUse = true)
        assertEquals(View.VISIBLE, guid.findViewById<View>(R.id.v_user_privacy).visibility)

        guid.findViewById<View>(R.id.tv_privacy_cancel).performClick()
        assertTrue(guid.isFinishing)
        // No activity is queued after cancelling, so refusing opens nothing.
        assertNull(shadowOf(guid).nextStartedActivity)
    }

    @Test
    fun readingOpensThePrivacyPage() {
        val guid = guid(firstUse = true)
        val text = guid.findViewById<AppCompatTextView>(R.id.tv_privacy_content).text as Spanned
        // The first clickable span of the privacy text is clicked directly, as a tap on the link
        // would.
        text.getSpans(0, text.length, ClickableSpan::class.java).first().onClick(guid.findViewById(R.id.tv_privacy_content))

        val web = follow(guid, WebActivity::class.java)
        assertEquals("https://product.cloud.example/cloudKit_h5/#/pages/privacy/index?privacy=1", web.intent.getStringExtra("intent_web_url"))
        // The splash stays open behind the privacy page.
        assertFalse(guid.isFinishing)
    }

    @Test
    fun agreeingOpensMainAndALaterStartGoesStraightThere() {
        val guid = guid(firstUse = true)
        guid.findViewById<View>(R.id.tv_privacy_sure).performClick()
        follow(guid, MainActivity::class.java)
        assertTrue(guid.isFinishing)

        // The splash is started again within the same test, with the flag stored as false.
        val later = guid(firstUse = false)
        assertEquals(View.GONE, later.findViewById<View>(R.id.v_user_privacy).visibility)
        follow(later, MainActivity::class.java)
        assertTrue(later.isFinishing)
    }

    @Test
    fun theTabsSwitch() {
        val main = main()
        val nav = main.findViewById<GapBottomNavigationView>(R.id.bottom_main_nav)
        // main.fragments is looked up by the tab's menu id.
        assertTrue(shown(main.fragments[R.id.tab_home]))

        nav.selectedItemId = R.id.tab_village
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.fragments[R.id.tab_village] is VillageFragment && main.fragments[R.id.tab_village].isVisible)
        assertFalse(shown(main.fragments[R.id.tab_home]))
        // The title bar takes the selected menu item's title.
        assertEquals(nav.menu.findItem(R.id.tab_village).title.toString(), title(main))

        nav.selectedItemId = R.id.tab_personal
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(main.fragments[R.id.tab_personal]))
        assertFalse(main.fragments[R.id.tab_village].isVisible)
        assertEquals(nav.menu.findItem(R.id.tab_personal).title.toString(), title(main))
    }

    @Test
    fun groupAndPersonalAskALoggedOutUserToLogIn() {
        UserSession.clearSession()
        val main = main()
        val nav = main.findViewById<GapBottomNavigationView>(R.id.bottom_main_nav)
        for (tab in listOf(R.id.tab_group, R.id.tab_personal)) {
            nav.selectedItemId = tab
            // Selecting a guarded tab starts the log-in screen at once, before the looper runs.
            assertEquals("com.dorverio.tt.ui.login.LoginActivity", shadowOf(main).nextStartedActivity.component!!.className)
            // the home tab comes back once the log-in check has started
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
            // After 150 ms home is selected again and the guarded tab's fragment was never added.
            assertEquals(R.id.tab_home, nav.selectedItemId)
            assertTrue(shown(main.fragments[R.id.tab_home]))
            assertFalse(main.fragments[tab].isAdded)
        }
    }

    @Test
    fun thePublishMenuOpensAndCloses() {
        val main = main()
        val publish = main.findViewById<View>(R.id.iv_publish)
        publish.performClick()
        assertTrue(publish.isSelected)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.v_mask).visibility)

        publish.performClick()
        // 400 ms on the clock lets delayed closing work finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertFalse(publish.isSelected)
        assertEquals(View.GONE, main.findViewById<View>(R.id.v_mask).visibility)
    }

    @Test
    fun thePublishButtonsReachTheirScreens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val main = main()
        val publish = main.findViewById<View>(R.id.iv_publish)

        publish.performClick()
        main.findViewById<View>(R.id.iv_post).performClick()
        // PostActivity must get INTENT_POST_FROM 1, and picking the button also closes the menu.
        assertEquals(1, follow(main, PostActivity::class.java).intent.getIntExtra("INTENT_POST_FROM", 0))
        assertFalse(publish.isSelected)

        publish.performClick()
        main.findViewById<View>(R.id.iv_scan).performClick()
        assertEquals(ScanActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // photo search: a recognition token, then the camera (PictureSelector's camera fragment)
        KvStore.remove("baiDuToken")
        val opened = ArrayList<String>()
        // Names of fragments attached to the activity's manager are collected; false leaves nested
        // fragments unreported.
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                opened.add(f.javaClass.simpleName)
            }
        }, false)
        // PictureSelector takes no second tap within 600 ms of the clock's start or its last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        publish.performClick()
        main.findViewById<View>(R.id.iv_vis).performClick()
        // As baiDuToken was removed, it must be filled again after the tap before the camera is
        // awaited.
        waitFor("the token") { !KvStore.getString("baiDuToken").isNullOrEmpty() }
        // The camera counts as open once a PictureOnlyCameraFragment is attached to the activity.
        waitFor("the camera") { "PictureOnlyCameraFragment" in opened }
    }
}
