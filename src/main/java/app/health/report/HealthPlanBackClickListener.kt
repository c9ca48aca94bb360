package app.health.report

import android.view.View
import com.dorverio.tt.ui.personal.health.HealthPlanActivity

/**
 * The plan's title back button (the back key is routed here too): closes the plan screen.
 */
class HealthPlanBackClickListener(private val activity: HealthPlanActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
