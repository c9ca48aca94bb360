/*
 * Routes a click on one banner item to the adapter's listener as onVideoPaged, with the position
 * fixed at construction.
 */
package app.host.function.listeners

import android.view.View
import com.dorverio.tt.ui.host.function.VideoBannerAdapter

/**
 * 功能：轮播视频点击监听
 */
class BannerItemClickListener(private val adapter: VideoBannerAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val spaceListener = adapter.listener
        spaceListener?.onVideoPaged(position)
    }
}
