/*
 * Asks the fragment's view model for more activities when the load-more footer fires, passing
 * false where the refresh listener passes true.
 */
package app.group.activity.listeners

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.group.activities.ActivitiesFragment

class ActivitiesLoadMoreListener(private val fragment: ActivitiesFragment) : OnLoadMoreListener {
    override fun onLoadMore() {
        fragment.apply {
            viewModel.queryActivities(false, isRefresh)
        }
    }
}
