/*
 * Reads the btnContent string reference from the button's XML attributes and, when one is set,
 * replaces the button's text with the string that StringResolver.getStringSafe returns for it;
 * exceptions while reading attributes are only logged at debug level.
 */
package com.jaldetra.common.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import app.util.LogUtil
import app.util.StringResolver
import com.jaldetra.common.R
import com.google.android.material.button.MaterialButton

class MultiButtonView @SuppressLint("CustomViewStyleable") @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MaterialButton(context, attrs, defStyleAttr) {

    init {
        try {
            val ta = context.obtainStyledAttributes(attrs,
                    R.styleable.multiButtonView)
            var motToStr = ta.getResourceId(R.styleable.multiButtonView_btnContent, R.string.common_empty)
            // common_empty is the default for an absent attribute, so a missing reference, or one
            // that points at common_empty itself, keeps whatever text MaterialButton's own
            // attributes already set.
            if (motToStr != R.string.common_empty)
                text = StringResolver.getStringSafe(motToStr)
            ta.recycle()
        } catch (e: Exception) {
            LogUtil.log(Log.DEBUG, "MultiTextView", "error ${e.message}")
        }
    }
}
