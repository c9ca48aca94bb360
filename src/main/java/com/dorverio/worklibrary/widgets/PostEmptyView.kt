/*
 * Inflates the view_post_empty layout into this FrameLayout from each of the three constructors,
 * so the view shows that layout whether it is built in code or from XML attributes.
 */
package com.dorverio.worklibrary.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.dorverio.worklibrary.R

/**
 * Description:  Empty View
 */
class PostEmptyView : FrameLayout {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init(){
        inflate(context, R.layout.view_post_empty, this)
    }
}
