/*
 * Runs each time the fragment's integer load state changes. It stops the spinner, installs an
 * empty-state view on the adapter if none is in place, and maps the state onto load-more status.
 */
package app.video.detail.listeners

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.videos.VideoFragment
import com.dorverio.worklibrary.widgets.RvEmptyView

class VideoFragmentStateObserver(private val fragment: VideoFragment) : Observer<Int?> {
    override fun onChanged(it: Int?) {
        // The lookup is skipped while fragment.view is null, before its view exists or after it is
        // destroyed.
        val srlVideos =
            fragment.view?.findViewById<SwipeRefreshLayout>(R.id.srl_videos)
        srlVideos?.isRefreshing = false
        // The empty view is tagged with 4 so it is only installed once
        if (fragment.videoAdapter.emptyLayout?.get(0)?.tag != 4) {
            fragment.videoAdapter.setEmptyView(RvEmptyView(fragment.requireActivity()).apply {
                tag = 4
            })
        }
        // 3 marks load-more as failed, 2 as complete and 1 as ended. Any other value changes
        // nothing more.
        when (it) {
            3 -> {
                fragment.videoAdapter.loadMoreModule.loadMoreFail()
            }
            2 -> {
                fragment.videoAdapter.loadMoreModule.loadMoreComplete()
            }
            1 -> {
                fragment.videoAdapter.loadMoreModule.loadMoreEnd()
            }
        }
    }
}
