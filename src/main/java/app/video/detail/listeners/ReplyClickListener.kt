/*
 * Opens the video comment dialog for logged-in users, with a CommentRefreshCallback bound to the
 * same video; logged-out users go to logout(false) instead.
 */
package app.video.detail.listeners

import com.dorverio.tt.ui.group.videos.CommentRefreshCallback
import android.view.View
import app.util.UserSession
import com.dorverio.tt.ui.group.videos.VideoDetailActivity

class ReplyClickListener(private val activity: VideoDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.apply {
            if (!UserSession.isLoggedIn()) {
                logout(false)
                return@apply
            }

            // Without a loaded videoBean the tap does nothing.
            videoBean?.let {
                commentVm.showVideoCommentDialog(this, it, CommentRefreshCallback(this, it))
            }
        }
    }
}
