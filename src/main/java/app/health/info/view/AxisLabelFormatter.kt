/*
 * Turns a chart axis value into a label by truncating it to an index into xValues, so 2.7 reads
 * xValues[2]; any index out of range gives an empty label.
 */
package app.health.info.view

import android.util.Log
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class AxisLabelFormatter(val xValues: java.util.ArrayList<String>):  ValueFormatter() {
    override fun getAxisLabel( value: Float,  axis: AxisBase): String {
        val log = "getAxisLabel value="+value
        val tag = "LogX"
        Log.d(tag, log)
        var re = ""
        try {
            re = xValues[value.toInt()]
        }catch (e:Exception){
            re = ""
        }
        return re
    }

}
