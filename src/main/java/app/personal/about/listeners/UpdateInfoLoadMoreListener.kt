package app.personal.about.listeners

import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.personal.about.UpdateInfoActivity
import kotlinx.coroutines.launch

/**
 * Load-more at the end of the version history: the next page, appended by UpdateInfoAppendObserver.
 * The view model does not advance the page itself, so it is advanced here before the request.
 */
class UpdateInfoLoadMoreListener(private val activity: UpdateInfoActivity) : OnLoadMoreListener {
    override fun onLoadMore() {
        activity.viewModel.pageNo++
        activity.lifecycleScope.launch { activity.viewModel.getAppHistoryVersion(false) }
    }
}
