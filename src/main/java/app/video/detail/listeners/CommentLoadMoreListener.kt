/*
 * Asks commentVm for more of the video's comments when the list reaches its end, skipping the call
 * while videoBean or its id is null.
 */
package app.video.detail.listeners

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.group.videos.VideoDetailActivity

class CommentLoadMoreListener(private val activity: VideoDetailActivity) : OnLoadMoreListener {
    override fun onLoadMore() {
        activity.apply {
            videoBean?.id?.let {
                commentVm.queryComment(false, it, 1)
            }
        }
    }
}
