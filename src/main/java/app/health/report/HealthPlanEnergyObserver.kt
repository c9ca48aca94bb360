package app.health.report

import android.view.View
import androidx.lifecycle.Observer
import app.util.StringResolver
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.HealthPlanActivity
import com.dorverio.worklibrary.bean.EnergyBean

/**
 * The day's energy: calories taken against the advised intake, the plan's target (the report's
 * goal tag: "2" lose fat, "1" gain muscle, anything else keep fit) and the warning, shown only
 * when the backend asks for it.
 */
class HealthPlanEnergyObserver(private val activity: HealthPlanActivity) : Observer<EnergyBean?> {
    override fun onChanged(t: EnergyBean?) {
        if (t == null) return
        activity.findViewById<MultiTextView>(R.id.tv_calorie_intake_num)?.text = t.ingestedCalorie.toString()
        activity.findViewById<MultiTextView>(R.id.tv_calorie_intake_unit)?.text =
            String.format(StringResolver.getStringSafe(R.string.health_plan_calorie_advised), t.recommendedIntakeCalorie)
        activity.findViewById<MultiTextView>(R.id.tv_health_plan_target)?.text = StringResolver.getStringSafe(
            when (t.target) {
                "2" -> R.string.tr_health_report_reduce_fat
                "1" -> R.string.tr_health_report_muscle_gain
                else -> R.string.tr_health_report_keep
            }
        )
        activity.findViewById<View>(R.id.ll_warning)?.visibility = if (t.showWarning == true) View.VISIBLE else View.GONE
        activity.findViewById<MultiTextView>(R.id.tv_warning)?.text = t.warningText ?: ""
    }
}
