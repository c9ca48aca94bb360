/*
 * Runs when the text-to-speech engine finishes starting. On success, it maps the activity's
 * selectedLanguage name to a Locale, sets that language, and for some names also puts a sample
 * phrase in the input field. It then shows the setLanguage result in a long toast, and either
 * prints a message when the language is missing or unsupported or speaks a fixed phrase. Any other
 * init status does nothing.
 */
package app.tts

import android.speech.tts.TextToSpeech
import android.widget.Toast
import com.dorverio.tt.SpeechTestActivity
import java.util.Locale

class SpeechInitListener(val activity: SpeechTestActivity) : TextToSpeech.OnInitListener {
    override fun onInit(type: Int) {
        if (type == TextToSpeech.SUCCESS) {
            // Stays 0 when selectedLanguage matches no branch, because the when has no else. No
            // language is then set, and 0 equals LANG_AVAILABLE, so that case still goes on to
            // speak.
            var result = 0
            // selectedLanguage!! and each tts!! throw NullPointerException when the field is null.
            // Names must match exactly, including case.
            when (activity.selectedLanguage!!) {
                "FRANCE" -> {
                    result = activity.tts!!.setLanguage(Locale.FRANCE)
                }
                "ROOT" -> {
                    result = activity.tts!!.setLanguage(Locale.ROOT)
                }
                "PRC" -> {
                    result = activity.tts!!.setLanguage(Locale.PRC)
                }
                "TAIWAN" -> {
                    result = activity.tts!!.setLanguage(Locale.TAIWAN)
                }
                "TRADITIONAL_CHINESE" -> {
                    result = activity.tts!!.setLanguage(Locale.TRADITIONAL_CHINESE)
                }
                "CHINA" -> {
                    result = activity.tts!!.setLanguage(Locale.CHINA)
                }
                "CHINESE" -> {
                    result = activity.tts!!.setLanguage(Locale.CHINESE)
                }
                "JAPAN" -> {
                    result = activity.tts!!.setLanguage(Locale.JAPAN)
                }
                "JAPANESE" -> {
                    result = activity.tts!!.setLanguage(Locale.JAPANESE)
                }
                "US" -> {
                    // Only some branches put a sample phrase in the field; the others leave
                    // whatever text it already held.
                    activity.inputText?.setText("I love you")
                    result = activity.tts!!.setLanguage(Locale.US)
                }
                "ENGLISH" -> {
                    activity.inputText?.setText("I love you")
                    result = activity.tts!!.setLanguage(Locale.ENGLISH)
                }
                "UK" -> {
                    activity.inputText?.setText("I love you")
                    result = activity.tts!!.setLanguage(Locale.UK)
                }
                "KOREAN" -> {
                    result = activity.tts!!.setLanguage(Locale.KOREAN)
                }
                "KOREA" -> {
                    result = activity.tts!!.setLanguage(Locale.KOREA)
                }
                "SIMPLIFIED_CHINESE" -> {
                    result = activity.tts!!.setLanguage(Locale.SIMPLIFIED_CHINESE)
                }
                "CANADA" -> {
                    activity.inputText?.setText("je t'aime")
                    result = activity.tts!!.setLanguage(Locale.CANADA)
                }
                "CANADA_FRENCH" -> {
                    activity.inputText?.setText("Je t'aime.")
                    result = activity.tts!!.setLanguage(Locale.CANADA_FRENCH)
                }
                "GERMAN" -> {
                    activity.inputText?.setText("Ich liebe dich.")
                    result = activity.tts!!.setLanguage(Locale.GERMAN)
                }
                "GERMANY" -> {
                    activity.inputText?.setText("Ich liebe dich.")
                    result = activity.tts!!.setLanguage(Locale.GERMANY)
                }
                "FRENCH" -> {
                    result = activity.tts!!.setLanguage(Locale.FRENCH)
                }
                "ITALIAN" -> {
                    activity.inputText?.setText("Ti amo")
                    result = activity.tts!!.setLanguage(Locale.ITALIAN)
                }
                "ITALY" -> {
                    activity.inputText?.setText("io amo")
                    result = activity.tts!!.setLanguage(Locale.ITALY)
                }
                "EN_AU" -> {
                    activity.inputText?.setText("I love you")
                    // Locale has no constant for Australian English, so one is built from the
                    // language en and the country AU.
                    result = activity.tts!!.setLanguage(Locale("en", "AU"))
                }
                "ES_ES" -> {
                    activity.inputText?.setText("Eu te amo")
                    // Only the language es is given, so this locale carries no region.
                    result = activity.tts!!.setLanguage(Locale("es"))
                }
            }
            // Shows the raw setLanguage code, for example 0 when no branch ran.
            Toast.makeText(activity, "-------------result = " + result, Toast.LENGTH_LONG).show()
            // Only the two negative failure codes block speech. Any other value, including the
            // available codes 0 to 2, counts as usable.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                println(activity.selectedLanguage + "-------------not use")
            } else {
                // Speaks the same fixed phrase whatever language was chosen or text the field
                // holds, and flushes the queue first.
                activity.tts?.speak("i love you", TextToSpeech.QUEUE_FLUSH, null)
            }
        }
    }
}
