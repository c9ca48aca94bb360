/*
 * Toggles the collect state of the video shown in the detail activity, after sending logged-out
 * users to logout(false).
 */
package app.video.detail.listeners

import com.dorverio.tt.ui.group.videos.DoCollectCallback
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.util.UserSession
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.videos.VideoDetailActivity

class CollectClickListener(private val activity: VideoDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.apply {
            // 未登录拦截
            if (!UserSession.isLoggedIn()) {
                logout(false)
                return@apply
            }

            videoBean?.let {
                // The current state is read from the iv_collect tag, and a missing view or tag
                // counts as false, so the request then asks for true.
                val collectState = !(findViewById<AppCompatImageView>(R.id.iv_collect)?.tag as Boolean? ?: false)

                commentVm.doCollect(it.id ?: "", 1, 2, collectState,
                    DoCollectCallback(collectState, it, activity)
                )
            }
        }
    }
}
