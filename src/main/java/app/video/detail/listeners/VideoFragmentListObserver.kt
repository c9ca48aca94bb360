package app.video.detail.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.videos.VideoFragment

class VideoFragmentListObserver(private val fragment: VideoFragment) : Observer<List<Any>> {
    override fun onChanged(it: List<Any>) {
        // Appends rather than replaces, so earlier items remain shown.
        fragment.videoAdapter.addData(it)
    }
}
