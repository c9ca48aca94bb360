/*
 * An hour/minute/second picker built from three NumberPicker children that converts between a
 * total number of seconds and the wheel values. setCurrentTime splits seconds across the three
 * wheels, and getSelectTime sums them back. The minute and second limits depend on the hour: hour
 * 0 applies the minimum from setMinTime, hour 12 pins both to zero, and other hours allow 0 to 59.
 * These limits are reapplied when the hour wheel turns and when setCurrentTime runs, so setMinTime
 * only takes effect at the next such reapplication.
 */
package com.dorverio.worklibrary.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.util.LogUtil
import com.jaldetra.common.widgets.loop.NumberPicker
import com.dorverio.worklibrary.R

class MyTimePicker : FrameLayout {

    private var mLastHour = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private var mCurrentTime = 0L

    /**
     * Minimum minute value applied while the hour is 0. A value of 0 or less leaves the minute
     * wheel's minimum as it was.
     */
    private var mMinNpMinTime: Int = 0


    private fun init() {
        inflate(context, R.layout.view_timepicker, this)
        findViewById<NumberPicker?>(R.id.np_hour)?.apply {
            // Limits are refreshed on every hour change so the minute and second ranges track the
            // newly chosen hour.
            setOnValueChangedListener { _, _, newVal ->
                setTimeAdapterChange(newVal)
                mLastHour = newVal
            }
        }
    }

    /**
     * Unlike the other lookups, this throws if a wheel is missing. Example: wheels at 1, 2, 3 give
     * 3600 + 120 + 3 = 3723 seconds.
     */
    fun getSelectTime() = (findViewById<NumberPicker>(R.id.np_hour).value * 60 * 60L)+(findViewById<NumberPicker>(R.id.np_min).value * 60L)+(findViewById<NumberPicker>(R.id.np_sec).value)


    /**
     * init current time literal
     */
    fun setCurrentTime(currentTime: Long) {
        mCurrentTime = currentTime
        val time = currentTime
        // A negative time is stored but leaves the wheels unchanged.
        if (time < 0) {
            return
        }
        // Example: 3723 gives hour 1, remainder 123, minute 2 and second 3. Exactly 3600 is not
        // above 3600, so it takes the else branches as minute 60 and second 0, and the carry below
        // turns that into 1:00:00.
        var hour = if (time > 60 * 60) {
            time / (60 * 60)
        } else {
            0L
        }
        var timeMinu = time % 3600

        var min = if (time > 60 * 60) {
            if (timeMinu != 0L)
                if (timeMinu > 60) timeMinu / 60 else 0L
            else 0L
        } else {
            time / 60
        }
        var sec = if (time > 60 * 60) {
            if (timeMinu != 0L)
                if (timeMinu > 60) {
                    timeMinu %= 60;
                    if(timeMinu != 0L) timeMinu else 0L
                } else timeMinu else 0L
        } else {
            val timeSecond = time % 60
            if (timeSecond != 0L) {
                timeSecond
            } else {
                0L
            }
        }
        // A remainder of exactly 60, as for 3660, skips both "> 60" tests and lands here as second
        // 60. It becomes minute 1 and second 0, giving 1:01:00.
        if (sec > 59) {
            min += 1
            sec -= 60
        }
        if (min > 59) {
            hour += 1
            min -= 60
        }

        LogUtil.log("时间转换" + hour + ":" + min + ":" + sec)

        // Limits are set for the new hour before the wheel values are written. For hour 12, minute
        // and second are already forced to zero.
        setTimeAdapterChange(nowHour = hour.toInt())
        findViewById<NumberPicker?>(R.id.np_hour)?.value = hour.toInt()
        // At hour 12, minute and second stay at the zero set by setTimeAdapterChange.
        if (hour != 12L) {

            findViewById<NumberPicker?>(R.id.np_min)?.value = min.toInt()
            findViewById<NumberPicker?>(R.id.np_sec)?.value = sec.toInt()
        }

    }

    fun setMinTime(minNpMinTime: Int) {
        mMinNpMinTime = minNpMinTime
    }

    private fun setTimeAdapterChange(nowHour: Int) {
        when(nowHour){
            0->{
                findViewById<NumberPicker?>(R.id.np_min)?.apply {
                    maxValue = 59
                }
                findViewById<NumberPicker?>(R.id.np_sec)?.apply {
                    maxValue = 59
                }
                // When no minimum is set, the minute wheel keeps whatever minValue it already had.
                // When the current minute is below the minimum, it is raised to match.
                if (mMinNpMinTime > 0) {
                    findViewById<NumberPicker?>(R.id.np_min)?.apply {
                        minValue = mMinNpMinTime
                    }
                    findViewById<NumberPicker?>(R.id.np_min)?.apply {
                        if(value < mMinNpMinTime){
                            value = mMinNpMinTime
                        }
                    }
                }
            }
            // Both wheels are capped at zero here, so any selection at hour 12 totals 12 × 3600 =
            // 43200 seconds.
            12->{
                findViewById<NumberPicker?>(R.id.np_min)?.apply {
                    minValue = 0
                }
                findViewById<NumberPicker?>(R.id.np_min)?.apply {
                    maxValue = 0
                }
                findViewById<NumberPicker?>(R.id.np_sec)?.apply {
                    maxValue = 0
                }
                findViewById<NumberPicker?>(R.id.np_min)?.apply {
                    value = 0
                }
                findViewById<NumberPicker?>(R.id.np_sec)?.apply {
                    value = 0
                }
            }
            else->{
                // Any hour other than 0 or 12 clears a minute minimum left over from hour 0 and
                // reopens both wheels to 59.
                findViewById<NumberPicker?>(R.id.np_min)?.apply {
                    minValue = 0
                }
                findViewById<NumberPicker?>(R.id.np_min)?.apply {
                    maxValue = 59
                }
                findViewById<NumberPicker?>(R.id.np_sec)?.apply {
                    maxValue = 59
                }
            }
        }
    }
}
