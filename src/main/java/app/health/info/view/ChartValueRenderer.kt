/*
 * Draws the value labels of the line chart 1.2 times the fragment's mPaddingPx above their points.
 * When there is more than one item, the first label also moves right and the last label moves left
 * by 1.8 times that padding. drawValues resets a counter before the library draws a pass, and
 * drawValue uses that counter to find the label's place among fragment.mChartItems.
 */
package app.health.info.view

import android.util.Log
import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.charts.LineChart
import com.dorverio.tt.ui.personal.health.info.ChartFragment

class ChartValueRenderer(val fragment: ChartFragment, c: LineChart, anim: ChartAnimator, v: com.github.mikephil.charting.utils.ViewPortHandler): LineChartRenderer(c, anim, v) {
    /**
     * This is the position of the label being drawn, and -1 means no label has been drawn yet in
     * this pass.
     */
    var currIndex: Int = -1
    override fun drawValues(c: Canvas?) {
        // The counter is reset on every pass so the first drawValue call of each redraw sees index
        // 0.
        currIndex = -1
        super.drawValues(c)
    }
    override fun drawValue(
        c: Canvas,
        valueText: String,
        x: Float,
        y: Float,
        color: Int
    ) {
        // 向上偏移
            val offsetY = -fragment.mPaddingPx * 1.2f

        // 判断是否是第一个或最后一个值
            if (fragment.mChartItems.size <= 1) {
                // 如果只有一个值，不进行偏移
                mValuePaint.setColor(color)
                c.drawText(valueText, x, y + offsetY, mValuePaint)
            } else {
                // With three items the calls see 0 (shift right), then 1 (no shift), then 2 (shift
                // left), so this counting needs one call per item, in order.
                currIndex++
                if (currIndex == 0) {
                    // 第一个值，向右偏移
                    val offessX = fragment.mPaddingPx*1.8f
                    mValuePaint.setColor(color)
                    c.drawText(valueText, x + offessX, y + offsetY, mValuePaint)
                } else if (currIndex == fragment.mChartItems.size - 1) {
                    // 最后一个值，向左偏移
                    val offessX = -fragment.mPaddingPx*1.8f
                    mValuePaint.setColor(color)
                    c.drawText(valueText, x + offessX, y + offsetY, mValuePaint)
                } else {
                    // 中间的值，不进行偏移
                    mValuePaint.setColor(color)
                    c.drawText(valueText, x, y + offsetY, mValuePaint)
                }
            }
        val log = "renderer drawValue valueText="+valueText+" x="+x+" currIndex="+currIndex
        val tag = "LogX"
        Log.d(tag, log)
        }




}
