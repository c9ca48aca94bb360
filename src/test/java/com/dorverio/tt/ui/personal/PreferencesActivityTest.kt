/*
 * Exercises the preferences screen reached after sign-up, marked by the firstPreferences flag:
 * saving a taste choice, skipping, and an unknown session. In first-run mode the back arrow is
 * hidden and leaving goes to MainActivity. A saved choice is read back by opening the screen
 * again. The last test swaps in a fresh backend so the stored token is no longer known.
 */
package com.dorverio.tt.ui.personal

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.KvStore
import app.util.UserSession
import com.dorverio.tt.MainActivity
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.preferences.PreferencesActivity
import com.dorverio.worklibrary.widgets.healthinfo.HealthInfoRadioView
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
import standin.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class PreferencesActivityTest : PersonalTestSupport() {

    private fun open(): PreferencesActivity {
        val screen = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        // The taste label is filled once the options have loaded, and layout then binds the option
        // rows.
        waitFor("the preferences") { screen.findViewById<TextView>(R.id.tv_preferences_taste).text.isNotEmpty() }
        layOut(screen)
        return screen
    }

    private fun taste(screen: PreferencesActivity) = screen.findViewById<HealthInfoRadioView>(R.id.rb_preferences_taste)

    /**
     * Takes the queued intent off the list, so each call returns the next started screen or null.
     */
    private fun next(screen: PreferencesActivity) = shadowOf(screen).nextStartedActivity?.component?.className

    @Test
    fun theFirstPreferencesAreChangedAndSaved() {
        KvStore.putBoolean("firstPreferences", true)
        val screen = open()
        assertEquals("口味", screen.findViewById<TextView>(R.id.tv_preferences_taste).text.toString())
        // In first-run mode there is no back arrow to leave by.
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.iv_preferences_back).visibility)

        // the user taps 香辣 and 酸甜
        val rows = taste(screen).findViewById<RecyclerView>(R.id.rv_health_radio)
        // Rows 1 and 2 carry the tags l2 and l3, which are read back after reopening.
        rows.getChildAt(1).performClick()
        // The screen is laid out again between taps so row 2 is a bound, measured child when it is
        // clicked.
        layOut(screen)
        rows.getChildAt(2).performClick()
        screen.findViewById<View>(R.id.btn_preferences_sure).performClick()

        waitFor("the save") { screen.isFinishing }
        assertEquals(screen.getString(R.string.user_personalise_save_success), lastToast())
        // Finishing the first-run screen leads on to MainActivity.
        assertEquals(MainActivity::class.java.name, next(screen))
        val again = open()
        // Reopening reloads from the server, so these tags prove the save reached it.
        assertEquals(listOf("l2", "l3"), taste(again).getCheckTagList())
        // The back arrow is visible now because this screen is no longer the first-run one.
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.iv_preferences_back).visibility)
    }

    @Test
    fun theFirstPreferencesAreSkipped() {
        KvStore.putBoolean("firstPreferences", true)
        val screen = open()

        screen.findViewById<View>(R.id.tv_preferences_jump).performClick()

        // The skip finishes the screen at once, with no request to wait for.
        assertTrue(screen.isFinishing)
        assertEquals(MainActivity::class.java.name, next(screen))
        // No row for this user holds a preferenceConfig, so skipping saved nothing.
        assertFalse(backend.rows("users").any { it.contains("\"$USER_ID\"") && it.contains("preferenceConfig") })
    }

    @Test
    fun anInvalidTokenLogsOut() {
        // the server restarts and no longer knows the session
        backend.close()
        // Reassigned so stopBackend closes this instance. The token from the earlier log-in is
        // unknown to it.
        backend = BackendStandIn.start()

        val screen = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()

        // Waits because the log-out follows the failed request's reply.
        waitFor("the log-in screen") { shadowOf(screen).peekNextStartedActivity() != null }
        // The invalid token also clears the stored session, not just the screen.
        assertFalse(UserSession.isLoggedIn())
        assertEquals("com.dorverio.tt.ui.login.LoginActivity", next(screen))
    }
}
