/*
 * Copies the collect state and count from the observed video into videoBean, then rebinds the
 * view.
 */
package app.video.detail.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.videos.VideoDetailActivity
import com.dorverio.worklibrary.bean.VideoBean

class VideoCollectObserver(private val activity: VideoDetailActivity) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val data = t as VideoBean?

        activity.apply {
            // A null update resets the two fields to false and 0 but skips bindVideo.
            videoBean?.collectState = data?.collectState ?: false
            videoBean?.collectCount = data?.collectCount ?: 0

            data?.let { bindVideo(it) }
        }
    }
}
