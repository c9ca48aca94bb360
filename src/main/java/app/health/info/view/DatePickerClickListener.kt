/*
 * Opens a two-step date picker for the chart's from and to range. Every click builds a new
 * DatePickerPopup with a bold start-time title and a next button, and styles its wheel. The wheel
 * is limited to dates from January 1 of last year up to today. The click then hands a
 * DatePickedCallback the Ref holders it shares with this method.
 */
package app.health.info.view

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import app.picker.DatePickerPopup
import app.util.StringResolver
import com.github.gzuliyujiang.wheelpicker.impl.SimpleDateFormatter
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.info.ChartFragment
import kotlin.jvm.internal.Ref
import com.luck.picture.lib.R as PictureR

class DatePickerClickListener(val fragment: ChartFragment):
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Both views must exist in the fragment's inflated layout; a missing view or a fragment
        // with no view throws here.
        val tvForm = fragment.view?.findViewById<TextView>(R.id.tv_form)!!
        val tvTo = fragment.view?.findViewById<TextView>(R.id.tv_to)!!
        // shared with the picked callback
        val isStartTimeSelect = Ref.BooleanRef()
        // True marks that the next pick sets the start date, and new Refs on each click keep one
        // session's values out of the next.
        isStartTimeSelect.element = true
        val tempStartTimeValue = Ref.ObjectRef<String>()
        tempStartTimeValue.element = ""
        val tempEndTimeValue = Ref.ObjectRef<String>()
        tempEndTimeValue.element = ""
        val picker = DatePickerPopup(fragment.requireActivity())
        with(picker.titleView) {
            textSize = AppUtils.toTextSize(fragment.requireContext(), 9f)
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(Color.BLACK)
        }
        picker.titleView.text = StringResolver.getStringSafe(PictureR.string.datepicker_startTime)
        picker.nextView.setTextColor(Color.BLUE)
        picker.nextView.text = StringResolver.getStringSafe(PictureR.string.datepicker_next)
        val wheelLayout = picker.wheelLayout
        wheelLayout.setDateLabel(
            StringResolver.getStringSafe(PictureR.string.datepicker_year),
            StringResolver.getStringSafe(PictureR.string.datepicker_month),
            StringResolver.getStringSafe(PictureR.string.datepicker_day)
        )
        wheelLayout.setDateFormatter(
            SimpleDateFormatter()
        )
        // If the picker opens in year Y, the wheel spans January 1 of Y-1 through today and starts
        // on today.
        wheelLayout.setRange(
            DateEntity.target(DateEntity.today().year - 1, 1, 1),
            DateEntity.today(),
            DateEntity.today()
        )
        wheelLayout.setBackgroundColor(Color.parseColor("#F9F9F9"))
        wheelLayout.setResetWhenLinkage(false)
        // The callback gets the same Ref objects created above, so any flag or date it writes
        // stays shared for this picker only.
        picker.setOnDatePickedListener(DatePickedCallback(isStartTimeSelect,tempStartTimeValue,picker,wheelLayout,tempEndTimeValue,tvForm,tvTo,fragment))
        picker.show()
    }

}
