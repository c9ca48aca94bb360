/*
 * On swipe-to-refresh, queries videos with flag true and passes the fragment's initialLoad value
 * through unchanged.
 */
package app.video.detail.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.group.videos.VideoFragment

class VideoFragmentRefreshListener(private val fragment: VideoFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.queryVideos(true, fragment.initialLoad)
    }
}
