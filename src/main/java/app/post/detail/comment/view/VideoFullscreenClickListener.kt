/*
 * On click, finds the video_player view inside the given player and opens it in a fullscreen
 * window using that player's context.
 */
package app.post.detail.comment.view

import android.view.View
import com.dorverio.tt.R
import com.dorverio.tt.utils.MyPlayer

class VideoFullscreenClickListener(val player: MyPlayer) : View.OnClickListener {
    override fun onClick(view: View?) {
        val videoPlayer: MyPlayer = player.findViewById<MyPlayer>(R.id.video_player)
        videoPlayer.startWindowFullscreen(player.context, true, true)
    }
}
