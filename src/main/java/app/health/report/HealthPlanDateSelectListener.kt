package app.health.report

import android.view.View
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.HealthPlanActivity
import com.dorverio.worklibrary.widgets.healthinfo.calendar.HealthCalendarView
import java.util.Locale

/**
 * The calendar panel's confirm button: the day picked in the calendar becomes the plan's date
 * (yyyy-MM-dd), the panel closes and the day's energy and recipes are loaded again.
 */
class HealthPlanDateSelectListener(private val activity: HealthPlanActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val day = activity.findViewById<HealthCalendarView>(R.id.hcv_health_plan_date)?.getSelectData() ?: return
        val date = String.format(Locale.ENGLISH, "%04d-%02d-%02d", day.year, day.month, day.day)
        activity.healthPlanViewModel.dateText = date
        activity.findViewById<MultiTextView>(R.id.tv_health_plan_day)?.text = date
        activity.findViewById<View>(R.id.ll_health_plan_date)?.visibility = View.GONE
        activity.refresh()
    }
}
