/*
 * Replaces the activity's whole video list with each emitted list; a null emission is handed to
 * setList as it is.
 */
package app.video.detail.listeners

import com.dorverio.worklibrary.bean.VideoBean
import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.videos.VideoActivity

class VideoActivityListObserver(private val activity: VideoActivity) : Observer<List<VideoBean>> {
    override fun onChanged(it: List<VideoBean>?) {
        activity.videoAdapter.setList(it)
    }
}
