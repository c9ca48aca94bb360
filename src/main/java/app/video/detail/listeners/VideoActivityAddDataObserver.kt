package app.video.detail.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.videos.VideoActivity

class VideoActivityAddDataObserver(private val activity: VideoActivity) : Observer<List<Any>> {
    override fun onChanged(it: List<Any>) {
        // Appends rather than replaces; items already shown stay in the list.
        activity.videoAdapter.addData(it)
    }
}
