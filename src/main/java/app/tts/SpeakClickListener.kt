/*
 * On each click, speaks the current text of the activity's input field and first drops any speech
 * that is already queued.
 */
package app.tts

import android.speech.tts.TextToSpeech
import android.view.View
import com.dorverio.tt.SpeechTestActivity

class SpeakClickListener(val activity: SpeechTestActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val textToSpeech = activity.tts
        // If tts is null nothing is spoken; if inputText is null, toString on the null result
        // gives the text null, which is spoken.
        textToSpeech?.speak(activity.inputText?.text.toString(), TextToSpeech.QUEUE_FLUSH, null)
    }
}
