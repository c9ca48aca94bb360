/*
 * Test screen that lists languages from a string resource in a spinner and builds a new
 * TextToSpeech engine each time a language is picked. The engine, the selected language and the
 * input field are public so SpeechInitListener and SpeakClickListener, which are given this
 * activity, can reach them. The old engine is stopped and shut down before it is replaced and
 * again in onDestroy, so at most one engine is held at a time.
 */
package com.dorverio.tt

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.tts.SpeakClickListener
import app.tts.SpeechInitListener

class SpeechTestActivity : AppCompatActivity() {

    var tts: TextToSpeech? = null

    private lateinit var languageSpinner: Spinner
    lateinit var inputText: EditText
    private lateinit var speakButton: Button

    private lateinit var languages: Array<String>
    var selectedLanguage: String? = null
    private val languageList: MutableList<String> = mutableListOf()
    private var languageAdapter: ArrayAdapter<String>? = null

    private val initListener = SpeechInitListener(this)

    private val clickListener = SpeakClickListener(this)

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_speech_test)

        languages = resources.getStringArray(R.array.languages)
        languageSpinner = findViewById(R.id.lang_spinner)
        inputText = findViewById(R.id.edit)
        speakButton = findViewById(R.id.speak)

        speakButton.setOnClickListener(clickListener)
        // Copies the array into the list behind the adapter; an empty array gives the range 0..-1,
        // so nothing is added and the spinner is empty.
        for (i in 0..languages.size - 1) {
            languageList.add(languages[i])
        }
        languageAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, languageList)

        languageAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        languageSpinner.adapter = languageAdapter
        languageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // An ArrayAdapter's item id is its position, so id.toInt() picks the same entry as
                // position.
                selectedLanguage = languageSpinner.adapter.getItem(id.toInt()) as String

                // The previous engine is released first so that no two engines stay alive and none
                // is left running after a new choice.
                if (tts != null) {
                    tts?.stop()
                    tts?.shutdown()
                    tts = null
                }
                // selectedLanguage is already set at this point, so the init listener can read the
                // new choice when the engine reports ready.
                tts = TextToSpeech(this@SpeechTestActivity, initListener)

                Toast.makeText(this@SpeechTestActivity, "select = ${selectedLanguage}", Toast.LENGTH_SHORT).show()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * The engine is stopped, shut down and dropped before the activity goes, so nothing keeps
     * speaking afterwards.
     */
    override fun onDestroy() {
        if (tts != null) {
            tts?.stop()
            tts?.shutdown()
            tts = null
        }
        super.onDestroy()
    }

}
