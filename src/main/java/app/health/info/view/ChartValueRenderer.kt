package app.health.info.view

import android.util.Log
import android.graphics.Canvas
import b.h.b.a.a.a_2
import b.h.b.a.j.j_2
import com.github.mikephil.charting.charts.LineChart
import com.dorverio.tt.ui.personal.health.info.ChartFragment

/**
 * Moves the first and last value labels inward and lifts every label so they stay readable.
 */
class ChartValueRenderer(val fragment: ChartFragment, c: LineChart, anim: a_2, v: b.h.b.a.k.j_2): j_2(c, anim, v) {
    var currIndex: Int = -1
    override fun e(c: Canvas?) {
        // Restarting at -1 each pass makes the first label drawn index 0 again.
        currIndex = -1
        super.e(c)
    }
    override fun n(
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
                e.setColor(color)
                c.drawText(valueText, x, y + offsetY, e)
            } else {
                // Assumes one call per chart item, in item order. The last label is the one that
                // reaches mChartItems.size - 1.
                currIndex++
                if (currIndex == 0) {
                    // 第一个值，向右偏移
                    val offessX = fragment.mPaddingPx*1.8f
                    e.setColor(color)
                    c.drawText(valueText, x + offessX, y + offsetY, e)
                } else if (currIndex == fragment.mChartItems.size - 1) {
                    // 最后一个值，向左偏移
                    val offessX = -fragment.mPaddingPx*1.8f
                    e.setColor(color)
                    c.drawText(valueText, x + offessX, y + offsetY, e)
                } else {
                    // 中间的值，不进行偏移
                    e.setColor(color)
                    c.drawText(valueText, x, y + offsetY, e)
                }
            }
        val log = "renderer drawValue valueText="+valueText+" x="+x+" currIndex="+currIndex
        val tag = "LogX"
        Log.d(tag, log)
        }




}
