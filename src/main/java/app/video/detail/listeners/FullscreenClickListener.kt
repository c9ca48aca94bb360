/*
 * Switches the detail activity's player view to window fullscreen when tapped.
 */
package app.video.detail.listeners

import android.view.View
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.videos.VideoDetailActivity
import com.dorverio.tt.utils.MyPlayer

class FullscreenClickListener(private val activity: VideoDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.apply {
            // The player is looked up by id on each click rather than kept in a field.
            val videoPlayer = findViewById<MyPlayer>(R.id.detail_player)
            videoPlayer.startWindowFullscreen(this, true, true)
        }
    }
}
