package app.health.report

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.personal.health.HealthPlanActivity
import com.dorverio.tt.ui.personal.health.HealthReportActivity

/**
 * The plan's warning: opens the health report to complete it, for a result (HealthPlanResultCallback
 * reloads the plan when it is saved).
 */
class HealthPlanWarningClickListener(private val activity: HealthPlanActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, HealthReportActivity::class.java)
        intent.putExtra("intent_is_modify", true)
        activity.resultLauncher.launch(intent)
    }
}
