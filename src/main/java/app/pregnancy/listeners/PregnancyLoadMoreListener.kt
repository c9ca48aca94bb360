/*
 * Requests the next page of health-plan categories when the load-more footer fires, passing false
 * where the refresh listener passes true.
 */
package app.pregnancy.listeners

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.personal.health.pregnancy.PregnancyActivity

class PregnancyLoadMoreListener(private val activity: PregnancyActivity) : OnLoadMoreListener {
    override fun onLoadMore() {
        activity.viewModel.queryForHealthPlan(false)
    }
}
