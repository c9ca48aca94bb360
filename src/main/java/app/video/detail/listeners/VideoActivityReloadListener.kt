/*
 * On load-more, queries the current group's videos with flag false, the opposite of refresh. A
 * null group id becomes an empty string.
 */
package app.video.detail.listeners

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.group.videos.VideoActivity

class VideoActivityReloadListener(private val activity: VideoActivity) : OnLoadMoreListener {
    override fun onLoadMore() {
        activity.videoViewModel.queryVideosById(
            false, activity.videoGroupId.id ?: ""
        )
    }
}
