/*
 * Draws a row of page markers. listCount and setItemWidth change how wide the row is, so they call
 * requestLayout as well as invalidate. setSelectPoint only moves the highlight, so it just
 * redraws. onMeasure and onDraw compute the same content width: the selected bar plus listCount-1
 * dots, each with a gap.
 */
package com.jaldetra.common.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Page dots under a pager: one dot per page (listCount), the selected page drawn as a wider
 * orange bar of itemWidth dp.
 */
class CircleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val dotSize = 6 * density
    private val gap = 6 * density
    private var selectWidth = 12 * density
    private var selectPosition = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var listCount = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    /** Width of the selected page's bar, in dp. */
    fun setItemWidth(width: Int) {
        selectWidth = width * density
        requestLayout()
        invalidate()
    }

    fun setSelectPoint(position: Int) {
        selectPosition = position
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // At density 2 with three pages, the bar is 24 px and each dot plus gap is 12+12 px, so
        // the content is 24 + 2*24 = 72 px before padding.
        val contentWidth = if (listCount > 0) selectWidth + (listCount - 1) * (dotSize + gap) else 0f
        setMeasuredDimension(
            resolveSize((contentWidth + paddingLeft + paddingRight).toInt(), widthMeasureSpec),
            resolveSize((dotSize + paddingTop + paddingBottom).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (listCount <= 0) return
        val contentWidth = selectWidth + (listCount - 1) * (dotSize + gap)
        // Centring uses the full view width, so padding affects only the measured size, not where
        // the row sits.
        var left = (width - contentWidth) / 2
        val top = (height - dotSize) / 2
        for (i in 0 until listCount) {
            val itemWidth = if (i == selectPosition) selectWidth else dotSize
            // If selectPosition is outside 0 until listCount, every marker is drawn as a grey dot.
            paint.color = if (i == selectPosition) 0xFFFF8A00.toInt() else 0xFFD9D9D9.toInt()
            // A corner radius of half dotSize makes the dots circles and gives the bar round ends.
            canvas.drawRoundRect(RectF(left, top, left + itemWidth, top + dotSize), dotSize / 2, dotSize / 2, paint)
            left += itemWidth + gap
        }
    }
}
