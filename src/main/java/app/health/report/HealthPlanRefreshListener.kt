package app.health.report

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.personal.health.HealthPlanActivity

/**
 * Pull to refresh: the day's energy and recipes again.
 */
class HealthPlanRefreshListener(private val activity: HealthPlanActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.refresh()
    }
}
