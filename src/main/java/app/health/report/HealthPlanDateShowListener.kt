package app.health.report

import android.view.View
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.HealthPlanActivity

/**
 * The plan's date row: shows the calendar panel, or hides it when it is already shown.
 */
class HealthPlanDateShowListener(private val activity: HealthPlanActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<View>(R.id.ll_health_plan_date)?.run {
            visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}
