/*
 * Relays player state changes from one banner item to the adapter's listener, and shows that
 * item's name label only while the state is 0.
 */
package app.host.function.listeners

import android.view.View
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener
import com.dorverio.tt.ui.host.function.VideoBannerAdapter
import com.dorverio.tt.utils.MyPlayer

/**
 * 功能：轮播视频播放状态监听
 */
class BannerPageChangeListener(
    private val adapter: VideoBannerAdapter,
    private val player: MyPlayer,
    private val holder: VideoBannerAdapter.VideoHolder?
) : GSYStateUiListener {

    /**
     * Despite its name, the argument is the state value that FunctionVideoCallback.onVideoStarted
     * switches on, and it is passed on unchanged with the player.
     */
    override fun onStateChanged(position: Int) {
        val spaceListener = adapter.listener
        spaceListener?.onVideoStarted(player, position)

        if (position == 0) {
            holder?.nameText?.visibility = View.VISIBLE
        } else {
            holder?.nameText?.visibility = View.GONE
        }
    }
}
