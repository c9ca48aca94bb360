/*
 * Reloads the category list on swipe-to-refresh by querying the view model with true, where
 * load-more passes false.
 */
package app.pregnancy.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.personal.health.pregnancy.PregnancyActivity

class PregnancyRefreshListener(private val activity: PregnancyActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.queryForHealthPlan(true)
    }
}
