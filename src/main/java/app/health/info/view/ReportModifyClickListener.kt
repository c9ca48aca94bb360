/*
 * Click handler that opens HealthReportActivity with the boolean extra intent_is_modify set to
 * true, unlike the plain report launches made by the other listeners.
 */
package app.health.info.view

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.personal.health.HealthReportActivity
import com.dorverio.tt.ui.personal.health.info.HealthInfoActivity

class ReportModifyClickListener(val activity: HealthInfoActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, HealthReportActivity::class.java)
        intent.putExtra("intent_is_modify", true)
        activity?.startActivity(intent)
    }

}
