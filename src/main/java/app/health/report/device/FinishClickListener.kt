/*
 * Closes the health device screen when the attached view is clicked.
 */
package app.health.report.device

import android.view.View
import com.dorverio.tt.ui.personal.health.device.HealthDeviceActivity

class FinishClickListener(private val activity: HealthDeviceActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
