/*
 * Draws a bottom navigation bar's background by hand. The constructor swaps in a transparent
 * background and sets up a filled, anti-aliased paint with a light gray shadow. Each onDraw
 * rebuilds one path that runs along the top edge, dips into a notch at the horizontal center, then
 * closes around the rest of the view. The notch scales with the view height, and a
 * CornerPathEffect rounds its bends.
 */
package com.dorverio.worklibrary.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

class MyBottomNavigationView : GapBottomNavigationView {


    private val mPaint: Paint = Paint()
    private val mPath: Path = Path()

    /**
     * Serves as both the top inset of the path and the shadow blur radius, so the upward blur fits
     * inside the view.
     */
    private val shadowLength = 5.0f

    private var centerRadius = 30
    private var pathEffect: PathEffect? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.setColor(Color.TRANSPARENT)
        background = backgroundDrawable
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
        // The fill color is the tint's default color, or white when no tint is set.
        mPaint.color = backgroundTintList?.defaultColor ?: Color.WHITE
        mPaint.maskFilter = null
        mPaint.setShadowLayer(shadowLength, 0.0f, 0.0f, Color.LTGRAY)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With height 80, centerRadius is 60: the notch is 120 px wide and its flat bottom sits 45
        // px below the top edge.
        centerRadius = height * 3 / 4
        mPath.reset()
        mPath.moveTo(0.0f, shadowLength)
        mPath.lineTo(width / 2.0f - centerRadius, shadowLength)
        //第一个向上的弧形
        mPath.lineTo(
            width / 2.0f - centerRadius / 3.0f * 2.0f,
            shadowLength + centerRadius / 4.0f
        )
        mPath.lineTo(
            width / 2.0f - centerRadius / 4.0f,
            shadowLength + centerRadius * 3 / 4.0f
        )
        //第一个向下的弧形
        mPath.lineTo(
            width / 2.0f + centerRadius / 4.0f,
            shadowLength + centerRadius * 3 / 4.0f
        )
        mPath.lineTo(
            width / 2.0f + centerRadius / 3.0f * 2.0f,
            shadowLength + centerRadius / 4.0f
        )
        mPath.lineTo(width / 2.0f + centerRadius, shadowLength)
        //完整的大的矩形
        mPath.lineTo(width.toFloat(), shadowLength)
        mPath.lineTo(width.toFloat(), height.toFloat())
        mPath.lineTo(0.0f, height.toFloat())
        mPath.lineTo(0.0f, shadowLength)
        mPath.close()

        // The corner radius is a quarter of centerRadius (15 px in that example), which softens
        // every bend of the notch and frame.
        pathEffect = CornerPathEffect(centerRadius / 4.0f)
        mPaint.pathEffect = pathEffect
        canvas.drawPath(mPath, mPaint)
    }
}
