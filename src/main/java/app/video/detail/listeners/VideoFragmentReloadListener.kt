package app.video.detail.listeners

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.group.videos.VideoFragment

class VideoFragmentReloadListener(private val fragment: VideoFragment) : h_2 {
    override fun a() {
        // Same call as swipe refresh but with false; initialLoad is read at click time.
        fragment.viewModel.queryVideos(false, fragment.initialLoad)
    }
}
