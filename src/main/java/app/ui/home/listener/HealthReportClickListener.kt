/*
 * Routes a click on the home health-report entry: a user who is not logged in is sent to login, a
 * user whose health status is already reported opens ChangeTrendActivity, and anyone else goes to
 * HealthReportActivity through enterReport. Both screens get intent_is_modify set to true.
 */
package app.ui.home.listener

import android.content.Intent
import android.view.View
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.ui.host.home.HomeFragment
import com.dorverio.tt.ui.personal.health.HealthReportActivity
import com.dorverio.tt.ui.personal.health.info.ChangeTrendActivity
import app.util.UserSession
import app.content.ContentStore

class HealthReportClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!UserSession.isLoggedIn()) {
            // The click ends here without opening any report screen.
            AppUtils.toLogin(fragment.activity, null, 1)
            return
        }
        if (ContentStore.isHealthReported()){
            val intent = Intent(fragment.requireActivity(), ChangeTrendActivity::class.java)
            intent.putExtra("intent_is_modify", true)
            fragment.requireActivity().startActivity(intent)

        } else {
            enterReport(fragment)
        }
    }

    private fun enterReport(fragment: HomeFragment) {
        val intent = Intent(fragment.requireActivity(), HealthReportActivity::class.java)
        intent.putExtra("intent_is_modify", true)
        fragment.startActivity(intent)
    }
}
