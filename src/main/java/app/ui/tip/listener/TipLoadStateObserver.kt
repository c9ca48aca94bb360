/*
 * Observer for the tip list's load result. It stops the refresh spinner, installs the empty view
 * once, and maps the emitted code to the adapter's load-more state.
 */
package app.ui.tip.listener

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.function.tip.FunctionTipActivity
import com.dorverio.worklibrary.widgets.RvEmptyView

class TipLoadStateObserver(private val activity: FunctionTipActivity) : Observer<Int?> {
    override fun onChanged(integer: Int?) {
        val layout = activity.findViewById<SwipeRefreshLayout>(R.id.srl_function_tip_list)
        layout?.isRefreshing = false
        // the tag 4 marks the empty view already set, so it is set only once
        val tag = activity.newsAdapter.emptyLayout?.get(0)?.tag
        if(tag != 4) {
            activity.newsAdapter.setEmptyView(RvEmptyView(activity).apply {
                setTag(4)
            })
        }
        // 3 marks the load as failed, 2 as a finished page with more possible, and 1 as the end of
        // data. Null or any other value leaves the load-more state unchanged.
        if(integer == 3) {
            activity.newsAdapter.loadMoreModule.loadMoreFail()
        } else if(integer == 2) {
            activity.newsAdapter.loadMoreModule.loadMoreComplete()
        } else if(integer == 1) {
            activity.newsAdapter.loadMoreModule.loadMoreEnd()
        }
    }
}
