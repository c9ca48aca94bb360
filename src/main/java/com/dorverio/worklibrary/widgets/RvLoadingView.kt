/*
 * Inflates the view_loading layout into this FrameLayout. The shorter constructors chain into the
 * three-argument one with null attributes and a -1 style, so init runs once on every path.
 */
package com.dorverio.worklibrary.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.dorverio.worklibrary.R

/**
 * Description: Loading View
 */
class RvLoadingView : FrameLayout {
    constructor(context: Context) : this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,-1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init(){
        inflate(context, R.layout.view_loading, this)
    }
}
