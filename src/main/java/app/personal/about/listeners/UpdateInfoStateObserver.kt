/*
 * Handles each load state of UpdateInfoActivity's list: it stops the refresh spinner, installs an
 * RvEmptyView once, then settles load-more by state code.
 */
package app.personal.about.listeners

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.about.UpdateInfoActivity
import com.dorverio.worklibrary.widgets.RvEmptyView

class UpdateInfoStateObserver(private val activity: UpdateInfoActivity) : Observer<Int?> {
    override fun onChanged(state: Int?) {
        activity.findViewById<SwipeRefreshLayout>(R.id.srl_pregnancy_list)?.let {
            it.isRefreshing = false
        }

        // Tag 4 marks the installed empty view, so later states reuse it instead of building a new
        // one.
        if (activity.adapter.emptyLayout?.get(0)?.tag != 4) {
            activity.adapter.setEmptyView(RvEmptyView(activity).apply {
                tag = 4
            })
        }

        // 根据状态更新加载更多
        when (state) {
            // Null, or any code other than 1, 2 or 3, leaves load-more as it is.
            3 -> activity.adapter.loadMoreModule.loadMoreFail()
            2 -> activity.adapter.loadMoreModule.loadMoreComplete()
            1 -> activity.adapter.loadMoreModule.loadMoreEnd()
        }
    }
}
