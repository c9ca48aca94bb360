/*
 * Opens the health plan from the home screen, but only for a logged-in user who has already filed
 * a health report. Guests go to login, and users without a report are sent to the report form
 * first.
 */
package app.ui.home.listener

import android.content.Intent
import android.view.View
import app.content.ContentStore
import app.util.UserSession
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.ui.host.home.HomeFragment
import com.dorverio.tt.ui.personal.health.HealthPlanActivity
import com.dorverio.tt.ui.personal.health.HealthReportActivity

class HomeHealthPlanClickListener(val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!UserSession.isLoggedIn()) {
            AppUtils.goLogin(fragment.activity, null, 1)
            // Return early so no activity is started for a guest.
            return
        }
        val isHealthReported = ContentStore.isHealthReported()
        if (isHealthReported) {
            val healthPlanIntent = Intent(
                fragment.requireActivity(),
                HealthPlanActivity::class.java
            )
            // The plan screen is started without the intent_is_modify extra that the report branch
            // adds.
            fragment.startActivity(healthPlanIntent)
        } else {
            val intent = Intent(fragment.requireActivity(), HealthReportActivity::class.java)
            intent.putExtra("intent_is_modify", true)
            fragment.startActivity(intent)
        }
    }
}
