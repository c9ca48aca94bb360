package com.dorverio.tt.ui.web

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import app.util.KvStore
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.dorverio.tt.ui.web.CustomActivity.Companion.openQuestionnaire
import com.dorverio.worklibrary.bean.MsgEvent
import com.jaldetra.common.widgets.MultiTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The survey screen, opened as a scanned survey code opens it (the survey's id). */
@RunWith(RobolectricTestRunner::class)
class CustomActivityTest : PersonalTestSupport() {

    private fun open(): Pair<CustomActivity, WebView> {
        KvStore.putString("checkDeviceSn", "SN100")
        // the scan screen's call
        val scan = Robolectric.buildActivity(Activity::class.java).setup().get()
        "1547424341490892802".openQuestionnaire(scan)
        val intent = shadowOf(scan).nextStartedActivity
        val survey = Robolectric.buildActivity(CustomActivity::class.java, intent).setup().get()
        return survey to survey.findViewById(R.id.wv_web)
    }

    /** A selected device that the server does not list sends other screens back (DeviceManager.getDevices). */
    @After
    fun dropTheDevice() = KvStore.remove("checkDeviceSn")

    @Test
    fun theSurveyOpensWithItsUrlAndTitleAndBackCloses() {
        val (survey, view) = open()
        val url = "https://survey.example/h5/#/Questionnaire?user_id=$USER_ID&sn=SN100&token_type=bearer" +
            "&refresh_token=${KvStore.getString("refreshToken", "")}&surveysId=1547424341490892802"
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.settings.mixedContentMode)
        assertEquals("4444", survey.intent.getStringExtra("intent_h5_page"))
        assertEquals("问卷调查", survey.findViewById<MultiTextView>(R.id.tv_title).text.toString())

        // with pages to go back to, the back key goes to the title bar's back, which closes without asking the page
        shadowOf(view).pushEntryToHistory(url)
        shadowOf(view).pushEntryToHistory("$url#2")
        assertTrue(survey.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertTrue(survey.isFinishing)
        assertEquals(null, shadowOf(view).lastEvaluatedJavascript)
    }

    @Test
    fun thePageClosesTheSurveyAndTellsTheScreens() {
        val (survey, view) = open()
        val told = mutableListOf<Int>()
        val listener = object {
            @Subscribe
            fun on(event: MsgEvent) { told += event.what }
        }
        EventBus.getDefault().register(listener)
        try {
            // the bridge is a private class: its page-facing method is called as the page calls it
            val bridge = shadowOf(view).getJavascriptInterface("JsBrige")
            bridge.javaClass.getMethod("jsCallNative", String::class.java).apply { isAccessible = true }.invoke(bridge, """{"done":true}""")
        } finally {
            EventBus.getDefault().unregister(listener)
        }
        assertEquals(listOf(196611), told)
        assertTrue(survey.isFinishing)
    }
}
