/*
 * Gives an AppCompatTextView its text from the content string reference in the mulLanguageTextView
 * attributes, looked up through StringResolver.getStringSafe; exceptions while reading attributes
 * are logged at debug level and leave the view as it was inflated.
 */
package com.jaldetra.common.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatTextView
import app.util.LogUtil
import app.util.StringResolver
import com.jaldetra.common.R

/**
 * Description:多语言适配
 */

class MultiTextView @SuppressLint("CustomViewStyleable") @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        try {
            val ta = context.obtainStyledAttributes(attrs,
                    R.styleable.mulLanguageTextView)
            var motToStr = ta.getResourceId(R.styleable.mulLanguageTextView_content, R.string.common_empty)
            // An absent attribute yields the common_empty default, and that value is skipped, so
            // any text already set by the standard text attributes stays in place.
            if (motToStr != R.string.common_empty)
                text = StringResolver.getStringSafe(motToStr)
            ta.recycle()
        } catch (e: Exception) {
            LogUtil.log(Log.DEBUG, "MultiTextView", "error ${e.message}")
        }
    }
}
