package app.video.detail.listeners

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.group.videos.VideoActivity

class VideoActivityReloadListener(private val activity: VideoActivity) : h_2 {
    override fun a() {
        // Reloads the same group id as swipe refresh, but with false instead of true.
        activity.videoViewModel.queryVideosById(
            false, activity.videoGroupId.id
        )
    }
}
