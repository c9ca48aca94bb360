package app.health.report

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.HealthPlanActivity
import com.dorverio.worklibrary.bean.HealthRecipeBean

/**
 * The day's recommended recipes replace the list (null, an empty result or a failure, empties it)
 * and end the pull-to-refresh.
 */
class HealthPlanRecipeListObserver(private val activity: HealthPlanActivity) : Observer<List<HealthRecipeBean>?> {
    override fun onChanged(t: List<HealthRecipeBean>?) {
        activity.findViewById<SwipeRefreshLayout>(R.id.srl_health_plan)?.isRefreshing = false
        activity.getRecipeAdapter().setList(t)
    }
}
