package com.jaldetra.common.util

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/**
 * Builds styled text piece by piece: append adds a piece, and the setters that follow style that
 * piece (size, colour, bold) until the next append; create returns the whole text.
 */
class SpanUtils(private val context: Context) {
    private val builder = SpannableStringBuilder()

    /** 0 while a piece is pending, -1 when there is none. */
    var type = -1
    var text: CharSequence = ""
    var fontSize = -1
    var fontSizeIsDp = false
    private var foregroundColor: Int? = null
    private var isBold = false

    fun append(text: CharSequence?): SpanUtils {
        applyLast()
        type = 0
        this.text = text ?: ""
        return this
    }

    fun setFontSize(size: Int, isDp: Boolean): SpanUtils {
        fontSize = size
        fontSizeIsDp = isDp
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils {
        foregroundColor = color
        return this
    }

    fun setBold(): SpanUtils {
        isBold = true
        return this
    }

    /** Writes the pending piece with its styles into the text and starts afresh. */
    fun applyLast() {
        if (type == 0) {
            val start = builder.length
            builder.append(text)
            val end = builder.length
            if (fontSize >= 0) {
                builder.setSpan(AbsoluteSizeSpan(fontSize, fontSizeIsDp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            foregroundColor?.let {
                builder.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (isBold) {
                builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        type = -1
        text = ""
        fontSize = -1
        fontSizeIsDp = false
        foregroundColor = null
        isBold = false
    }

    fun create(): SpannableStringBuilder {
        applyLast()
        return builder
    }
}
