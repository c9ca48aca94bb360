/*
 * Tests the K28 zone. With an appliance bound, the zone loads banners, module texts and videos. A
 * banner added afterwards appears after a refresh, and the easy module opens EasyActivity. Without
 * a bound appliance, the family module shows a bind prompt instead, and that prompt's button leads
 * to the scan screen.
 */
package com.dorverio.tt.ui.zone

import android.Manifest
import android.view.View
import android.widget.TextView
import app.intent.contract.K28RefreshListener
import com.dorverio.tt.R
import com.dorverio.tt.ui.device.ScanActivity
import com.dorverio.tt.ui.intent.K28Activity
import com.dorverio.tt.ui.k28.easy.EasyActivity
import com.dorverio.worklibrary.widgets.VideoCard
import com.jaldetra.common.base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class K28ZoneTest : ZoneTestSupport() {

    @Test
    fun theZoneLoadsItsBannerModulesAndVideosAndRefreshes() {
        // This serial is bound first, so the module taps below go straight to their screens
        // instead of prompting.
        bind("SNK28000001")
        // HomeFragment's zone card opens it with a plain intent
        val zone = Robolectric.buildActivity(K28Activity::class.java).setup().get()
        val state = { zone.getViewModel().state().value }
        waitFor("banners and videos") { state().bannerList.isNotEmpty() && state().partList.isNotEmpty() }
        assertEquals("美味教程", state().tastyText)
        assertEquals(listOf("新手入门", "配件使用"), listOf(state().firstText, state().partText))
        assertEquals("新手入门", zone.findViewById<VideoCard>(R.id.cv_first).findViewById<TextView>(R.id.tv_card_title).text.toString())

        // The count before the refresh lets the check expect exactly one more banner.
        val banners = state().bannerList.size
        backend.addRow("banners", """{"id":"bk28new","groupId":"g1","display":true,"sort":99,"picture":"https://img.example/banner/new.png","status":1}""")
        // The refresh listener is built on the zone itself and called directly, as a
        // pull-to-refresh would call it.
        K28RefreshListener(zone).onRefresh()
        // Also waits for isRefreshing to clear, so the refresh has fully finished and not just
        // added the banner.
        waitFor("the refreshed banners") { state().bannerList.size == banners + 1 && !state().isRefreshing }

        zone.findViewById<View>(R.id.md_easy).performClick()
        waitFor("the easy menu") { shadowOf(zone).peekNextStartedActivity() != null }
        follow(zone, EasyActivity::class.java)
    }

    @Test
    fun withNoBoundApplianceTheBindPromptLeadsToTheScanScreen() {
        // The camera permission is granted up front; the prompt's button is then expected to start
        // ScanActivity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val zone = Robolectric.buildActivity(K28Activity::class.java).setup().get()
        // Waits for the load first, so the module tap acts on a loaded zone.
        waitFor("the zone's load") { zone.getViewModel().state().value.partList.isNotEmpty() }

        zone.findViewById<View>(R.id.md_family).performClick()
        waitFor("the bind prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // With nothing bound, the tap must open no screen; only the dialog appears.
        assertNull(shadowOf(zone).peekNextStartedActivity())
        popupView(R.id.tv_pos).performClick()
        assertEquals(ScanActivity::class.java.name, shadowOf(zone).nextStartedActivityForResult.intent.component!!.className)
    }
}
