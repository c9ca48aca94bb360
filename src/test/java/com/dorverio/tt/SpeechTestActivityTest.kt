/*
 * Opens SpeechTestActivity and the template screens under Robolectric. The speech test makes US
 * English available, starts the activity and fires the engine's init callback itself with SUCCESS.
 * It checks the language, the first spoken phrase and the field's text, then that the speak button
 * speaks what the field holds. The template test adds a TemplateFragment to a TemplateActivity and
 * expects a view and the default TemplateState in both view models.
 */
package com.dorverio.tt

import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import com.dorverio.tt.ztemplate.TemplateActivity
import com.dorverio.tt.ztemplate.TemplateFragment
import com.jaldetra.common.base.BaseApp
import app.template.TemplateState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class SpeechTestActivityTest {

    @Test
    fun theFirstLanguageSpeaksAndTheButtonSpeaksTheText() {
        // Registers US English with the shadow engine so a language check for it reports it
        // available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)
        val activity = Robolectric.buildActivity(SpeechTestActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // "US" is the first language: its engine is made and, once ready, set to US English and says the fixed phrase
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(Locale.US, tts.currentLanguage)
        assertEquals("i love you", tts.lastSpokenText)
        // The field shows the phrase capitalised, while the engine got it in lower case.
        assertEquals("I love you", activity.findViewById<EditText>(R.id.edit).text.toString())

        activity.findViewById<EditText>(R.id.edit).setText("hello")
        activity.findViewById<View>(R.id.speak).performClick()
        assertEquals("hello", tts.lastSpokenText)
    }

    @Test
    fun theTemplateScreensOpen() {
        val activity = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        val fragment = TemplateFragment()
        // commitNow attaches the fragment at once, so its view exists before the looper is
        // drained.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(fragment.view)
        assertEquals(TemplateState(), fragment.viewModel.state().value)
        assertEquals(TemplateState(), activity.getViewModel().state().value)
    }
}
