/*
 * Shows a centered popup with a title around a MyTimePicker. The confirm text hands the picker's
 * selected time to onTimeChanged and dismisses, and the negative text only dismisses.
 */
package com.dorverio.worklibrary.widgets.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.jaldetra.common.widgets.pop.BaseCenterPopup
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.widgets.MyTimePicker
import kotlin.math.max

@SuppressLint("ViewConstructor")
class MyTimePopup(
    context: Context,
    private val title: String,
    private val currentTime: Long? = null,
    private val isReserve: Boolean = false,
    private val onTimeChanged: (Long) -> Unit
) : BaseCenterPopup(context) {

    private lateinit var timePicker: MyTimePicker

    override fun getImplLayoutId(): Int {
        return R.layout.popup_time
    }

    override fun onCreate() {
        super.onCreate()
        timePicker = findViewById(R.id.timePicker)
        // In reserve mode the picker gets a minimum of 30 and a start of at least 1800: a null or
        // 600 currentTime starts at 1800, while 3600 stays 3600. Outside reserve mode, a null
        // currentTime leaves the picker at its own start.
        if (isReserve) {
            timePicker.setMinTime(30)
            timePicker.setCurrentTime(max(1800L, currentTime?: 0))
        } else {
            if (currentTime != null) {
                timePicker.setCurrentTime(currentTime)
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_title)?.text = title
        findViewById<View>(R.id.tv_pos)?.setOnClickListener {
            onTimeChanged(timePicker.getSelectTime())
            dismiss()
        }
        findViewById<View>(R.id.tv_neg)?.setOnClickListener {
            dismiss()
        }
    }

}
