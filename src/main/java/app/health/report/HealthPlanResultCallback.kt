package app.health.report

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dorverio.tt.ui.personal.health.HealthPlanActivity

/**
 * The report opened through the plan's resultLauncher: RESULT_OK (the report was saved) reloads
 * the plan.
 */
class HealthPlanResultCallback(private val activity: HealthPlanActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.refresh()
        }
    }
}
