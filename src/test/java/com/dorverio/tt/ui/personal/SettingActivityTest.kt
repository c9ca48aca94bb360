package com.dorverio.tt.ui.personal

import androidx.appcompat.widget.SwitchCompat
import app.util.KvStore
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.setting.SettingActivity
import com.jaldetra.common.base.BaseApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
}
