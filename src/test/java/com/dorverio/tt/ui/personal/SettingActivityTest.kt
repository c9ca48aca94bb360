/*
 * Checks three things on the settings screen against KvStore, UserSession and the backend's users
 * table: the recommendation switch keeps its state, log-out works, and the account can be deleted.
 * Each test builds a fresh SettingActivity, taps one control, and reads the stored state or the
 * next started activity.
 */
package com.dorverio.tt.ui.personal

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.util.KvStore
import app.util.UserSession
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.setting.SettingActivity
import com.jaldetra.common.base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class SettingActivityTest : PersonalTestSupport() {

    @Test
    fun personalisedRecommendationsStayAsSwitched() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val switch = settings.findViewById<SwitchCompat>(R.id.sw_temp)
        assertTrue(switch.isChecked)

        switch.performClick()

        assertFalse(KvStore.getBoolean("personalise", true))
        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertFalse(again.findViewById<SwitchCompat>(R.id.sw_temp).isChecked)
    }

    @Test
    fun logOutEndsTheSessionAndOpensTheLogIn() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.btn_login_out).performClick()

        assertFalse(UserSession.isLoggedIn())
        // The log-in screen is matched by its class name as a string.
        assertEquals("com.dorverio.tt.ui.login.LoginActivity", shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun deletingTheAccountAsksFirstThenRemovesItOnTheServer() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.tv_delete_user).performClick()
        settle()
        assertTrue(backend.rows("users").any { it.contains("\"id\":\"$USER_ID\"") })

        popupView(R.id.btn_alert_sure).performClick()
        waitFor("the session cleared") { KvStore.getString("token").isNullOrEmpty() }
        assertTrue(backend.rows("users").none { it.contains("\"id\":\"$USER_ID\"") })
    }
}
