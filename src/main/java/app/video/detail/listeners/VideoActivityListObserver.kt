package app.video.detail.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.videos.VideoActivity

class VideoActivityListObserver(private val activity: VideoActivity) : Observer<List<Any>> {
    override fun onChanged(it: List<Any>?) {
        // Replaces the whole list; a null emission is passed on to setList.
        activity.videoAdapter.setList(it)
    }
}
