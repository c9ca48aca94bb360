package app.health.report

import android.view.View
import com.dorverio.tt.ui.personal.health.HealthPlanActivity
import com.dorverio.tt.ui.personal.health.HealthPlanModifyAction

/**
 * The plan's target: opens the health report to change it (HealthPlanModifyAction, fromModify).
 */
class HealthPlanEditClickListener(private val activity: HealthPlanActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        HealthPlanModifyAction(activity).invoke()
    }
}
