/*
 * Appends each list of VideoBean that the observed LiveData emits to the end of the activity's
 * video adapter, keeping the earlier rows.
 */
package app.video.detail.listeners

import com.dorverio.worklibrary.bean.VideoBean
import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.videos.VideoActivity

class VideoActivityAddDataObserver(private val activity: VideoActivity) : Observer<List<VideoBean>> {
    override fun onChanged(it: List<VideoBean>) {
        activity.videoAdapter.addData(it)
    }
}
