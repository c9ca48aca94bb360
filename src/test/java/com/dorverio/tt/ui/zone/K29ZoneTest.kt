/*
 * Tests the K29 zone. With an appliance bound, it loads banners and module texts and gains a
 * banner on refresh. The female module opens the category screen with category k1, and the custom
 * module opens K29CustomActivity. Without a bound appliance, the slim module shows a bind prompt
 * whose button leads to the scan screen.
 */
package com.dorverio.tt.ui.zone

import android.Manifest
import android.view.View
import app.k29.state.K29RefreshListener
import com.dorverio.tt.R
import com.dorverio.tt.ui.category.K29Activity
import com.dorverio.tt.ui.device.ScanActivity
import com.dorverio.tt.ui.k29.category.CategoryRecipeActivity
import com.dorverio.tt.ui.k29.custom.K29CustomActivity
import com.jaldetra.common.base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
class K29ZoneTest : ZoneTestSupport() {

    @Test
    fun theZoneLoadsItsBannerModulesAndVideosAndRefreshes() {
        // The bound serial makes module taps open their screens rather than the bind prompt.
        bind("SNK29000001")
        // HomeFragment's zone card opens it with a plain intent
        val zone = Robolectric.buildActivity(K29Activity::class.java).setup().get()
        val state = { zone.getViewModel().state().value }
        // Both lists are awaited, because banners and the first-use videos load separately.
        waitFor("banners and videos") { state().bannerList.isNotEmpty() && state().firstList.isNotEmpty() }
        assertEquals(listOf("美味教程", "新手入门"), listOf(state().tastyText, state().firstText))

        backend.addRow("banners", """{"id":"bk29new","groupId":"g2","display":true,"sort":99,"status":1,"picture":"https://img.example/banner/new.png"}""")
        K29RefreshListener(zone).onRefresh()
        // The test expects two banners after the refresh: the one added just above plus one
        // already served before it, with the refresh finished.
        waitFor("the refreshed banners") { state().bannerList.size == 2 && !state().isRefreshing }

        zone.findViewById<View>(R.id.md_female).performClick()
        waitFor("the female recipes") { shadowOf(zone).peekNextStartedActivity() != null }
        // nextStartedActivity consumes the category intent, so the later wait for the custom
        // screen sees only that new start.
        val category = shadowOf(zone).nextStartedActivity
        assertEquals(CategoryRecipeActivity::class.java.name, category.component!!.className)
        // The extra is a JSON string, so it is checked for the category id k1 by substring.
        assertTrue(category.getStringExtra("categoryDto")!!.contains("\"id\":\"k1\""))

        zone.findViewById<View>(R.id.md_custom).performClick()
        waitFor("the custom recipes") { shadowOf(zone).peekNextStartedActivity() != null }
        follow(zone, K29CustomActivity::class.java)
    }

    @Test
    fun withNoBoundApplianceTheBindPromptLeadsToTheScanScreen() {
        // The camera permission is granted before the prompt's button is expected to start
        // ScanActivity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val zone = Robolectric.buildActivity(K29Activity::class.java).setup().get()
        waitFor("the zone's load") { zone.getViewModel().state().value.firstList.isNotEmpty() }

        zone.findViewById<View>(R.id.md_slim).performClick()
        waitFor("the bind prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // With nothing bound, the slim module must start no screen; only the dialog shows.
        assertNull(shadowOf(zone).peekNextStartedActivity())
        popupView(R.id.tv_pos).performClick()
        assertEquals(ScanActivity::class.java.name, shadowOf(zone).nextStartedActivityForResult.intent.component!!.className)
    }
}
