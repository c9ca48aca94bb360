/*
 * Runs each time the activity's integer load state changes. It stops the videos spinner, installs
 * an empty-state view on the adapter if none is in place, and maps the state onto load-more
 * status.
 */
package app.video.detail.listeners

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.videos.VideoActivity
import com.dorverio.worklibrary.widgets.RvEmptyView

class VideoActivityStateObserver(private val activity: VideoActivity) : Observer<Int?> {
    override fun onChanged(it: Int?) {
        // findViewById returns null when srl_videos is missing from the current layout, and the
        // safe call then skips the spinner update.
        val srlVideos: SwipeRefreshLayout? = activity.findViewById(R.id.srl_videos)
        srlVideos?.isRefreshing = false
        val emptyLayout = activity.videoAdapter.emptyLayout
        // The empty view is tagged with 4 so it is only installed once
        if (emptyLayout?.get(0)?.tag != 4) {
            activity.videoAdapter.setEmptyView(RvEmptyView(activity).apply {
                tag = 4
            })
        }
        // 3 marks load-more as failed, 2 as complete and 1 as ended. Null or any other value
        // changes only the spinner and empty view.
        when (it) {
            3 -> {
                activity.videoAdapter.loadMoreModule.loadMoreFail()
            }
            2 -> {
                activity.videoAdapter.loadMoreModule.loadMoreComplete()
            }
            1 -> {
                activity.videoAdapter.loadMoreModule.loadMoreEnd()
            }
        }
    }
}
