package com.jaldetra.common.widgets.loop

import android.content.Context
import android.util.AttributeSet
import com.jaldetra.common.R

/**
 * The wheel used by the time pickers (hour / minute / second): the platform number picker, with
 * its range taken from the layout (app:minValue / app:maxValue).
 */
class NumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    android.widget.NumberPicker(context, attrs) {

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker)
        // The upper bound first, so a lower bound above the default 0..0 range is accepted.
        maxValue = ta.getInt(R.styleable.NumberPicker_maxValue, maxValue)
        minValue = ta.getInt(R.styleable.NumberPicker_minValue, minValue)
        ta.recycle()
    }
}
