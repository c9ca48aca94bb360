/*
 * Date-picked listener that holds the state of one picker session: the shared first-pick flag and
 * the start and end strings from DatePickerClickListener, plus the picker, its wheel, both date
 * views and the fragment.
 */
package app.health.info.view

import android.widget.TextView
import app.picker.DatePickerPopup
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout
import com.dorverio.tt.ui.personal.health.info.ChartFragment
import kotlin.jvm.internal.Ref

class DatePickedCallback(val firstPickFlag: Ref.BooleanRef, val startValue: Ref.ObjectRef<String>, val picker: DatePickerPopup, val dateWheelLayout: DateWheelLayout, val endValue: Ref.ObjectRef<String>, val startView: TextView, val endView: TextView, val fragment: ChartFragment):
    OnDatePickedListener {
}
