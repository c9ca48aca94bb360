/*
 * A FrameLayout that inflates hour, minute and second NumberPickers and converts between a
 * duration in seconds and their values. Any hour change, whether from the user or from
 * setCurrentTime, re-runs the range logic: hour 0 applies the minTime floor to minutes, and hour
 * 12 pins minutes and seconds to zero. setMinTime only takes effect on the next hour change to 0.
 * selectTime sums the three pickers back into seconds.
 */
package com.jaldetra.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.LogUtils
import com.jaldetra.common.R
import com.jaldetra.common.widgets.loop.NumberPicker

class MyTimePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Minute floor used only when the hour is 0, and only if it is above 0.
     */
    private var minTime: Int = 0
    private val np_hour by lazy { findViewById<NumberPicker>(R.id.np_hour) }
    private val np_min by lazy { findViewById<NumberPicker>(R.id.np_min) }
    private val np_sec by lazy { findViewById<NumberPicker>(R.id.np_sec) }

    init {
        View.inflate(context, R.layout.view_timepicker, this)
        // The listener is attached after inflation because the lazy lookups need the inflated
        // children to exist.
        np_hour?.setOnValueChangedListener { _, _, newVal -> setTimeAdapterChange(newVal) }
    }

    // Adjusts the minute/second ranges to the selected hour; hour 12 allows only 12:00:00
    private fun setTimeAdapterChange(newVal: Int) {
        when (newVal) {
            0 -> {
                np_min?.maxValue = 59
                np_sec?.maxValue = 59
                if (minTime > 0) {
                    np_min?.minValue = minTime
                    if ((np_min?.value ?: 0) < minTime) {
                        np_min?.value = minTime
                    }
                }
            }
            12 -> {
                np_min?.minValue = 0
                np_min?.maxValue = 0
                np_sec?.maxValue = 0
                np_min?.value = 0
                np_sec?.value = 0
            }
            else -> {
                np_min?.minValue = 0
                np_min?.maxValue = 59
                np_sec?.maxValue = 59
            }
        }
    }

    // Splits a duration in seconds into hours, minutes and seconds and shows it
    fun setCurrentTime(rawTime: Long) {
        if (rawTime < 0) {
            return
        }
        var hours: Long = 0
        var min: Long = 0
        var sec: Long = 0
        // The test is strict, so exactly 3600 takes the else branch: min becomes 60, and the carry
        // below turns that into 1:00:00.
        if (rawTime > 3600) {
            hours = rawTime / 3600
        }
        val leftTime = rawTime % 3600
        if (rawTime > 3600) {
            if (leftTime != 0L && leftTime > 60) {
                min = leftTime / 60
            }
        } else {
            min = rawTime / 60
        }

        if (rawTime > 3600) {
            if (leftTime != 0L) {
                if (leftTime > 60) {
                    if (leftTime % 60 != 0L) sec = leftTime % 60
                } else {
                    // A remainder of exactly 60 lands here as sec = 60, e.g. 3660 gives 1:00:60,
                    // which the carry fixes to 1:01:00.
                    sec = leftTime
                }
            }
        } else {
            if (rawTime % 60 != 0L) sec = rawTime % 60
        }
        if (sec > 59) {
            min++
            sec -= 60
        }
        if (min > 59) {
            hours++
            min -= 60
        }
        LogUtils.d("时间转换" + hours + ":" + min + ":" + sec)
        // Ranges are set before the values. At hour 12 the minute and second values are skipped
        // because the range step already set them to zero.
        setTimeAdapterChange(hours.toInt())
        np_hour?.value = hours.toInt()
        if (hours != 12L) {
            np_min?.value = min.toInt()
            np_sec?.value = sec.toInt()
        }
    }

    val selectTime: Long
        get() {
            val hour = np_hour.value.toLong()
            val minutes = np_min.value.toLong()
            val seconds = np_sec.value.toLong()
            // For example, 1:02:03 gives 3600 + 120 + 3 = 3723.
            return hour * 3600 + minutes * 60 + seconds
        }

    fun setMinTime(minTime: Int) {
        this.minTime = minTime
    }
}
