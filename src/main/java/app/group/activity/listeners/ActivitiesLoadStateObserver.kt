/*
 * Handles each load-state value for the activities list. It stops the swipe spinner, installs an
 * empty view once, and then sets the adapter's load-more footer to the matching state.
 */
package app.group.activity.listeners

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.activities.ActivitiesFragment
import com.dorverio.worklibrary.widgets.RvEmptyView

class ActivitiesLoadStateObserver(private val fragment: ActivitiesFragment) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        fragment.apply {
            view?.findViewById<SwipeRefreshLayout>(R.id.srl_activities)?.isRefreshing = false
            // The first child of the empty layout is checked for tag 4, which is the tag set
            // below, so repeated emissions do not build a new empty view.
            val tag3 = adapter.emptyLayout?.get(index =  0)?.tag
            if (tag3 != (4)) adapter.setEmptyView(RvEmptyView(requireActivity()).apply { tag = (4) })
            // 1 ends loading, 2 completes the page and 3 marks failure; null and other values
            // leave the footer as it is.
            when (value) {
                1 -> adapter.loadMoreModule.loadMoreEnd()
                2 -> adapter.loadMoreModule.loadMoreComplete()
                3 -> adapter.loadMoreModule.loadMoreFail()
            }
        }
    }
}
