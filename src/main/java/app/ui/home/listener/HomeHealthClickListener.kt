/*
 * Routes a tap on the home health entry by login and health-report state. A guest is sent to
 * login, a user with a report opens the health info screen, and a user without one opens the
 * report form.
 */
package app.ui.home.listener

import android.content.Intent
import android.view.View
import app.content.ContentStore
import app.util.UserSession
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.ui.host.home.HomeFragment
import com.dorverio.tt.ui.personal.health.HealthReportActivity
import com.dorverio.tt.ui.personal.health.info.HealthInfoActivity

class HomeHealthClickListener(val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!UserSession.isLoggedIn()) {
            // Passes the nullable activity, while requireActivity is used only in the logged-in
            // branches below.
            AppUtils.goLogin(fragment.activity, null, 1)
        } else if (ContentStore.isHealthReported()) {
            val intent = Intent(fragment.requireActivity(), HealthInfoActivity::class.java)
            // Both destinations get intent_is_modify set to true, so the two branches differ only
            // in the target screen.
            intent.putExtra("intent_is_modify", true)
            fragment.startActivity(intent)
        } else {
            val intent = Intent(fragment.requireActivity(), HealthReportActivity::class.java)
            intent.putExtra("intent_is_modify", true)
            fragment.startActivity(intent)
        }
    }
}
