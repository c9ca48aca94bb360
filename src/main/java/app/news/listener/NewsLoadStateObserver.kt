/*
 * Reacts to each news load-state code in three steps: it stops the pull-to-refresh spinner, makes
 * sure the adapter's empty view is a tagged RvEmptyView, and then updates the load-more footer.
 */
package app.news.listener

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.news.NewsActivity
import com.dorverio.worklibrary.widgets.RvEmptyView

class NewsLoadStateObserver(val activity: NewsActivity) : Observer<Int> {

    override fun onChanged(t: Int?) {
        // The spinner is stopped for every code, null included.
        activity.findViewById<SwipeRefreshLayout?>(R.id.srl_news)?.isRefreshing = false
        // Tag 4 marks an RvEmptyView that is already in place
        if (activity.newsAdapter.emptyLayout?.get(0)?.tag != 4) {
            activity.newsAdapter.setEmptyView(
                RvEmptyView(activity).apply {
                    setTag(4)
                }
            )
        }

        // Codes other than 3, 2 or 1, and null, leave the footer unchanged.
        when (t) {
            3 -> activity.newsAdapter.loadMoreModule.loadMoreFail()
            2 -> activity.newsAdapter.loadMoreModule.loadMoreComplete()
            1 -> activity.newsAdapter.loadMoreModule.loadMoreEnd()
        }
    }
}
