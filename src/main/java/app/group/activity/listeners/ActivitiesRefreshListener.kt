/*
 * Sends each swipe-to-refresh gesture to the fragment's view model query with true as its first
 * argument, unlike the load-more listener.
 */
package app.group.activity.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.group.activities.ActivitiesFragment

class ActivitiesRefreshListener(private val fragment: ActivitiesFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.apply {
            viewModel.queryActivities(true, isRefresh)
        }
    }
}
