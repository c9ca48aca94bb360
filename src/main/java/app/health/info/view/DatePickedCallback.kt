package app.health.info.view

import android.widget.TextView
import app.picker.DatePickerPopup
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout
import com.dorverio.tt.ui.personal.health.info.ChartFragment
import kotlin.jvm.internal.Ref

/**
 * Carries everything one popup's picks share: the holders, the picker, the wheel, both date fields
 * and the fragment.
 */
class DatePickedCallback(val isStartTimeSelect: Ref.BooleanRef, val tempStartTimeValue: Ref.ObjectRef<String>, val picker: DatePickerPopup, val wheelLayout: DateWheelLayout, val tempEndTimeValue: Ref.ObjectRef<String>, val tvForm: TextView, val tvTo: TextView, val fragment: ChartFragment):
    OnDatePickedListener {
}
