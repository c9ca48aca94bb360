/*
 * Reacts to each load-state code: it stops the pull-to-refresh spinner, installs the empty view
 * once, then maps the code to a load-more result on the post adapter.
 */
package app.post.group.listeners

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.post.group.PostGroupFragment
import com.dorverio.worklibrary.widgets.RvEmptyView

class LoadStateObserver(
    private val fragment: PostGroupFragment
) : Observer<Int?> {
    override fun onChanged(loadState: Int?) {
        fragment.apply {
            // A detached fragment has no context, and requireContext below would throw.
            if (context == null) {
                return
            }

            view?.findViewById<SwipeRefreshLayout>(R.id.srl_post)?.isRefreshing = false
            // 空视图只设置一次，用 tag 标记
            if (this.postAdapter.emptyLayout?.get(0)?.tag != 4) {
                this.postAdapter.setEmptyView(
                    RvEmptyView(this.requireContext()).apply {
                        tag = 4
                    }
                )
            }

            // 3 marks load-more as failed, 2 as complete and 1 as ended; null or any other value
            // leaves load-more untouched.
            when (loadState) {
                3 -> {
                    this.postAdapter.loadMoreModule.loadMoreFail()
                }
                2 -> {
                    this.postAdapter.loadMoreModule.loadMoreComplete()
                }
                1 -> {
                    this.postAdapter.loadMoreModule.loadMoreEnd()
                }
            }
        }

    }
}
