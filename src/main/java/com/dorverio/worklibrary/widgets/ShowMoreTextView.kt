/*
 * A text view that, once laid out, cuts its text down to a set number of lines and appends a
 * clickable link that switches between the shortened and the full text. Callers set the text with
 * setSourceText and then call setMaxShowLine, which registers a one-shot global layout listener.
 * onGlobalLayout measures the laid-out lines, stores the shortened copy in newText and hands off
 * to showMoreButton. From then on, showMoreButton and showLessButton rebuild the whole content
 * with SpanUtils and call each other from their link, and onChange fires on every rebuild,
 * including the first collapse.
 */
package com.dorverio.worklibrary.widgets

import android.content.Context
import android.graphics.Color
import android.os.Parcelable
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SpanUtils

class ShowMoreTextView : AppCompatTextView, ViewTreeObserver.OnGlobalLayoutListener {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Holds the shortened text built in onGlobalLayout; it stays null until a collapse has
     * happened.
     */
    private var newText: String? = null
    private var sourceText: String? = null
    private var moreText = "Show more"
    private var lessText = "Show less"
    private var showMoreTextColor = Color.RED
    private var showLessTextColor = Color.RED
    private var maxShowLine = 1
    private var onChange: (() -> Unit)? = null

    /**
     * 设置查看显示更多
     */
    private fun showMoreButton() {
        onChange?.invoke()
        SpanUtils.with(this@ShowMoreTextView).apply {
            append(newText ?: "")
            appendLine()
            append(moreText).setClickSpan(showMoreTextColor, false) { showLessButton() }
        }.create()
    }

    /**
     * 设置查看隐藏内容
     */
    private fun showLessButton() {
        onChange?.invoke()
        SpanUtils.with(this@ShowMoreTextView).apply {
            append(sourceText ?: "")
            appendLine()
            append(lessText).setClickSpan(showLessTextColor, false) { showMoreButton() }
        }.create()
    }

    /**
     * 设置监听
     */
    fun setOnChangeListener(onChange: () -> Unit) {
        this.onChange = onChange
    }

    /**
     * 设置源文本
     */
    fun setSourceText(text: String?) {
        setText(text)
        sourceText = text
    }


    /**
     * 设置最大显示行
     */
    fun setMaxShowLine(lineNumber: Int) {
        this.maxShowLine = lineNumber
        if (lineNumber <= 0) {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        } else {
            viewTreeObserver.addOnGlobalLayoutListener(this)
        }
    }

    /**
     * 设置“显示更少”
     */
    fun setLessText(text: String, color: Int) {
        showLessTextColor = color
        lessText = text
    }

    /**
     * 设置“显示更多”
     */
    fun setMoreText(text: String, color: Int) {
        // New link text and colour only appear the next time the content is rebuilt.
        showMoreTextColor = color
        moreText = text
    }

    override fun onGlobalLayout() {
        val stringBuilder = StringBuilder()
        // Text that already fits within the allowed lines is left as it is, and no link is added.
        if (maxShowLine >= lineCount) {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            return
        }
        if (maxShowLine > 0) {
            var lastPosition = 0
            var lineIndex = 0
            var count = 0
            // Copies sourceText line by line using the layout's line ends; with maxShowLine 2 and
            // lines ending at offsets 15 and 30, it copies the ranges 0 to 15 and 15 to 30.
            while (count++ < maxShowLine) {
                val lineEnd = layout.getLineEnd(lineIndex++)
                stringBuilder.append(sourceText!!.substring(lastPosition, lineEnd))
                lastPosition = lineEnd
            }
        }
        // Drops up to the last three characters to make room for the ellipsis, so 22 characters
        // become 19 plus "...".
        newText = stringBuilder.substring(0, (stringBuilder.length - 3).coerceAtLeast(0)) + "..."
        setText(newText)
        showMoreButton()
        // Removing the listener makes the collapse happen only once, even though setText starts a
        // new layout of the shortened text.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(state)
    }
}
