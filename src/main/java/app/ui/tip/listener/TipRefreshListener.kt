/*
 * Pull-to-refresh callback that calls loadNews with true, as opposed to the false passed by
 * LoadMoreListener.
 */
package app.ui.tip.listener

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.host.function.tip.FunctionTipActivity

class TipRefreshListener(private val activity: FunctionTipActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.loadNews(true)
    }
}
