/*
 * Handles recommend load-state codes the same way NewsLoadStateObserver does for the news screen:
 * it stops the refresh spinner, installs a tagged RvEmptyView once, and updates the load-more
 * footer.
 */
package app.news.listener

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.news.RecommendFragment
import com.dorverio.worklibrary.widgets.RvEmptyView

class RecommendLoadStateObserver(val fragment: RecommendFragment) : Observer<Int> {

    override fun onChanged(t: Int?) {
        // fragment.view is null before the view is created and after it is destroyed. In that case
        // the spinner step is skipped.
        fragment.view?.findViewById<SwipeRefreshLayout?>(R.id.srl_recommend)?.isRefreshing = false

        // Tag 4 marks an RvEmptyView that is already in place
        if (fragment.newsAdapter.emptyLayout?.get(0)?.tag != 4) {
            fragment.newsAdapter.setEmptyView(
                RvEmptyView(fragment.requireActivity()).apply {
                    setTag(4)
                }
            )
        }

        // Codes other than 3, 2 or 1, and null, leave the footer unchanged.
        when (t) {
            3 -> fragment.newsAdapter.loadMoreModule.loadMoreFail()
            2 -> fragment.newsAdapter.loadMoreModule.loadMoreComplete()
            1 -> fragment.newsAdapter.loadMoreModule.loadMoreEnd()
        }
    }
}
