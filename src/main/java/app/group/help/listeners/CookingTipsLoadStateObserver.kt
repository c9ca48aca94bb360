/*
 * Reacts to each load-state value of the cooking tips list. It always stops the pull-to-refresh
 * spinner and makes sure the empty view is present. Then it sets the adapter's load-more footer to
 * match the state.
 */
package app.group.help.listeners

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.help.CookingTipsFragment
import com.dorverio.worklibrary.widgets.RvEmptyView

class CookingTipsLoadStateObserver (private val fragment: CookingTipsFragment) : Observer<Int> {


    override fun onChanged(loadState: Int?) {
        // This step is skipped while the fragment has no view, so no spinner is touched then.
        fragment.view?.findViewById<SwipeRefreshLayout>(R.id.srl_news)?.isRefreshing = false
        // The empty view is installed once and recognised by its tag
        if (fragment.newsAdapter.emptyLayout?.get(0)?.tag != 4) {
            fragment.newsAdapter.setEmptyView(RvEmptyView(fragment.requireActivity()).apply {
                tag = 4
            })
        }
        // Following the calls below, 3 marks a failed load, 2 a finished page and 1 the end of
        // data. Any other value, including null, leaves the footer unchanged.
        when (loadState) {
            3 -> fragment.newsAdapter.loadMoreModule.loadMoreFail()
            2 -> fragment.newsAdapter.loadMoreModule.loadMoreComplete()
            1 -> {
                fragment.newsAdapter.loadMoreModule.loadMoreEnd()
            }
        }
    }
}
