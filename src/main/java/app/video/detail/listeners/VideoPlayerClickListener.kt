/*
 * Any click on the attached view opens the player in a fullscreen window, using the adapter's
 * context and passing true for both flags.
 */
package app.video.detail.listeners

import android.view.View
import com.dorverio.tt.ui.group.videos.VideoAdapter
import com.dorverio.tt.utils.MyPlayer

class VideoPlayerClickListener(private val player: MyPlayer, private val adapter: VideoAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        player.startWindowFullscreen(adapter.context, true, true)
    }
}
