/*
 * Reacts to player UI state changes by looking up the video player inside the given comment header
 * view and releasing its current player; every other state is ignored.
 */
package app.post.detail.comment.view

import com.dorverio.tt.R
import com.dorverio.tt.ui.post.detail.comment.CommentHeaderView
import com.dorverio.tt.utils.MyPlayer
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer

class PlayerReleaseListener(val commentView: CommentHeaderView) : GSYStateUiListener {
     override fun onStateChanged(state: Int) {
        when (state) {
            // release the current player when the player reports state 6
            6 -> {
                val player: GSYBaseVideoPlayer? = commentView.findViewById<MyPlayer>(R.id.video_player)
                // If no view with that id exists, or it has no current player, nothing is
                // released.
                player?.currentPlayer?.release()
            }
        }
    }
}
