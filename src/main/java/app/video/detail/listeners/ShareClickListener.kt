/*
 * Shares the video held in videoVm.videoDetail and does nothing while it is unset; unlike the
 * other taps, no login check applies.
 */
package app.video.detail.listeners

import android.view.View
import com.dorverio.tt.ui.group.videos.VideoDetailActivity

class ShareClickListener(private val activity: VideoDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.apply {
            videoVm.videoDetail.value?.let {
                videoVm.share(it)
            }

        }
    }
}
