package app.video.detail.listeners

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.group.videos.VideoDetailActivity

class CommentLoadMoreListener(private val activity: VideoDetailActivity) : h_2 {
    override fun a() {
        activity.apply {
            // Load-more is skipped while the video or its id is null.
            videoBean?.id?.let {
                commentVm.queryComment(false, it, 1)
            }
        }
    }
}
