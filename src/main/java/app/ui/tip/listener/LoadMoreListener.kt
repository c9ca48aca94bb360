/*
 * Load-more callback that calls loadNews with false, the counterpart of TipRefreshListener, which
 * passes true.
 */
package app.ui.tip.listener

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.host.function.tip.FunctionTipActivity

class LoadMoreListener(private val activity: FunctionTipActivity) : OnLoadMoreListener {
    override fun onLoadMore() {
        activity.loadNews(false)
    }
}
