/*
 * Opens the health-age selection popup, anchored to the age field of the report screen, when the
 * listener's view is clicked.
 */
package app.health.report

import android.view.View
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.HealthReportActivity
import com.dorverio.worklibrary.widgets.healthinfo.HealthInfoTextView

class HealthAgeClickListener(private val activity: HealthReportActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        //下拉框
        val tvHealthAge =
            activity.findViewById<HealthInfoTextView>(R.id.tv_health_age)
        // The clicked view v is ignored; the popup is always anchored to tv_health_age.
        activity.showInfoSelectPop(tvHealthAge)
    }
}
