package com.dorverio.worklibrary.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.R

/**
 * Bottom navigation bar whose middle leaves a gap for the raised centre button: every item keeps
 * its own fixed slot and label (no shifting mode), so the centre item stays under the gap, and
 * the bar draws itself (onDraw), so a subclass can paint the gap into its outline
 * (MyBottomNavigationView).
 */
open class GapBottomNavigationView : BottomNavigationView {

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) :
            this(context, attrs, R.attr.bottomNavigationStyle)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context!!, attrs, defStyleAttr) {
        labelVisibilityMode = LABEL_VISIBILITY_LABELED
        isItemHorizontalTranslationEnabled = false
        setWillNotDraw(false)
    }
}
