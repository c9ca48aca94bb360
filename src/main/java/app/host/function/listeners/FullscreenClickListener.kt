/*
 * Opens the given player in window fullscreen on click, using the player's own context.
 */
package app.host.function.listeners

import android.view.View
import com.dorverio.tt.utils.MyPlayer

/**
 * 功能：播放器全屏点击
 */
class FullscreenClickListener(private val player: MyPlayer) : View.OnClickListener {

    override fun onClick(v: View?) {
        player.startWindowFullscreen(player.context, true, true)
    }
}
