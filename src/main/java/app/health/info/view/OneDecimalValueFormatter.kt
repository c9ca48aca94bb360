/*
 * Formats chart values with one decimal place and English digits, so 72.46 shows as 72.5 and 3
 * shows as 3.0.
 */
package app.health.info.view

import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Locale

class OneDecimalValueFormatter() :  ValueFormatter(){
    override fun getFormattedValue(value: Float): String {
        return String.format(Locale.ENGLISH, "%.1f", value.toString().toFloatOrNull() ?: 0f)
    }

}
