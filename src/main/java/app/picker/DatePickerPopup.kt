/*
 * A popup holding a date wheel that drives a two-step range selection: the first confirm sets a
 * start date and the second sets an end date. On confirm it casts the listener to
 * DatePickedCallback and keeps the step state in that callback's firstPickFlag, startValue and
 * endValue. After a valid start it retitles the picker and narrows the wheel's range. After a
 * valid end it writes both dates to the views and to ChangeTrendActivity's static fields, reloads
 * the chart and dismisses. An invalid pick shows a toast and stays on the current step.
 */
package app.picker

import android.app.Activity
import android.view.View
import app.health.info.view.DatePickedCallback
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import app.util.StringResolver
import app.util.ToastHelper
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout
import com.dorverio.tt.ui.personal.health.info.ChangeTrendActivity
import com.luck.picture.lib.R
import java.util.Date

/**
 * @Module : Picker
 *
 * @Description : Time Picker pop-up window
 */
open class DatePickerPopup(activity: Activity) : BasePopup(activity) {
    /**
     * At confirm time this must be a DatePickedCallback, or the cast below throws. A null listener
     * makes confirm do nothing.
     */
    private var listener: OnDatePickedListener? = null
    /**
     * Assigned in createContentView; reading it before that throws.
     */
    lateinit var wheelLayout: DateWheelLayout
    override fun createContentView(): View {
        wheelLayout = DateWheelLayout(activity)
        return wheelLayout
    }

    override fun onCancel() {

    }

    override fun onConfirm() {
        listener?.apply {
            val year: Int = wheelLayout.selectedYear
            val month: Int = wheelLayout.selectedMonth
            val day: Int = wheelLayout.selectedDay
            val callback = this as DatePickedCallback
            // Not zero-padded: month 3 and day 5 end in "-3-5". The string is parsed back with
            // dateFormat below.
            val now = "$year-$month-$day"
            var firstPickFlag: Boolean = callback.firstPickFlag.element
            val dateFormat = ChangeTrendActivity.dateFormat
            val maxDays = 90
            val sevenDaysAfter = 7
            if (firstPickFlag) {
                // Overwritten even when the check below then rejects the pick.
                callback.startValue.element = now
                val oNow: Date = dateFormat.parse(now)
                val nDay: Int = ChangeTrendActivity.daysBetween(oNow, Date())
                if (nDay < 6) { //第一次选择，起始日期距今日不足6天，无法正常选择7天范围
                    ToastHelper.showToastRes(R.string.cm_error_invaliddate)
                } else {
                    callback.firstPickFlag.element = false
                    callback.picker.getTitleView().setText(StringResolver.getStringSafe(R.string.datepicker_endTime))
                    callback.picker.getConfirmView()
                        .setText(StringResolver.getStringSafe(R.string.datepicker_confirm))
                    val deadday: Date =
                        dateFormat.parse(callback.startValue.element as String)
                    // The end limit is start + nDay when nDay ≤ 90, otherwise start + 90. For
                    // example, nDay 30 gives start + 30, and nDay 120 gives start + 90.
                    val lastDate = dateFormat.parse(
                        ChangeTrendActivity.formatDateOffset(deadday, if (nDay <= maxDays) nDay else maxDays)
                    )
                    // Same value as deadday, parsed a second time.
                    val startDate: Date =
                        dateFormat.parse(callback.startValue.element as String)
                    val weekDate = dateFormat.parse(
                        ChangeTrendActivity.formatDateOffset(startDate, sevenDaysAfter)
                    )
                    // For example, with nDay 30 the wheel runs from the chosen start to start + 30
                    // days, with start + 7 as the default.
                    callback.dateWheelLayout.setRange(
                        DateEntity.target(year, month, day),
                        DateEntity.target(lastDate),
                        DateEntity.target(weekDate)
                    )
                }
            } else {
                callback.endValue.element = now
                val startDate: Date =
                    dateFormat.parse(callback.startValue.element as String)
                val endDate: Date =
                    dateFormat.parse(callback.endValue.element as String)
                // For example, a gap of 6 days passes, 5 is rejected with one message, and 91 with
                // the other.
                val nDays = ChangeTrendActivity.daysBetween(startDate, endDate)
                if (nDays < 6) { //必需大于起始日期6天，才能正常选择7天范围
                    ToastHelper.showToastRes(R.string.cm_error_invaliddate)
                } else if (nDays > 90) {
                    ToastHelper.showToastRes(R.string.cm_error_invaliddate1)
                } else {
                    callback.startView.setText(callback.startValue.element as String)
                    callback.endView.setText(callback.endValue.element as String)
                    // Both dates are stored in ChangeTrendActivity's static fields before the
                    // chart reload and the dismiss.
                    ChangeTrendActivity.startDate = callback.startValue.element as String
                    ChangeTrendActivity.endDate =
                        callback.endValue.element as String
                    callback.fragment.loadChartData()
                    callback.picker.dismiss()
                }
            }
        }
    }

    fun setOnDatePickedListener(listener: OnDatePickedListener?) {
        this.listener = listener
    }
}
