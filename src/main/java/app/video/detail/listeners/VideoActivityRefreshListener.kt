/*
 * Turns a swipe-to-refresh gesture into a query for the current video group's videos with flag
 * true. A null group id is sent as an empty string.
 */
package app.video.detail.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.group.videos.VideoActivity

class VideoActivityRefreshListener(private val activity: VideoActivity) :

    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.videoViewModel.queryVideosById(
            true,
            activity.videoGroupId.id ?: ""
        )
    }
}
