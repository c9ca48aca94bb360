package app.host.function.listeners

import android.view.View
import b.t.a.f.c_2
import com.dorverio.tt.ui.host.function.VideoBannerAdapter
import com.dorverio.tt.utils.MyPlayer

/**
 * 功能：轮播视频播放状态监听
 */
class BannerPageChangeListener(
    private val adapter: VideoBannerAdapter,
    private val player: MyPlayer,
    private val holder: VideoBannerAdapter.VideoHolder?
) : c_2 {

    override fun a(position: Int) {
        val spaceListener = adapter.listener
        spaceListener?.onVideoStarted(player, position)

        // The name label shows only at position 0 and hides for every other value; a null holder
        // changes nothing.
        if (position == 0) {
            holder?.nameText?.visibility = View.VISIBLE
        } else {
            holder?.nameText?.visibility = View.GONE
        }
    }
}
