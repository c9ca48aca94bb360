/*
 * Loads a new banner video list into the adapter. Any playing video is released and auto-loop is
 * turned back on first. Then the data is replaced and redrawn, and the banner jumps back to item 0
 * when the list has entries.
 */
package app.host.function.listeners

import androidx.lifecycle.Observer
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.function.BannerVideo
import com.dorverio.tt.ui.host.function.FunctionRecipeFragment
import com.dorverio.tt.ui.host.function.VideoBannerAdapter
import com.dorverio.worklibrary.bean.VideoBean

/**
 * 功能：轮播视频列表观察
 */
class VideoListObserver(private val fragment: FunctionRecipeFragment) : Observer<List<Any?>?> {

    override fun onChanged(videoBeans: List<Any?>?) {
        GSYVideoManager.releaseAllVideos()
        fragment.setBannerAutoLoop(true)

        val adapter: VideoBannerAdapter = fragment.videoBannerAdapter
        if (videoBeans != null) {
            // 元素类型由轮播适配器决定，列表按原样加入
            @Suppress("UNCHECKED_CAST")
            adapter.setDatas(ArrayList(videoBeans as List<VideoBean>))
            adapter.notifyDataSetChanged()
        }

        // A null list leaves the old data in place. An empty list is still set, but the banner is
        // not moved.
        if (videoBeans != null && videoBeans.isNotEmpty()) {
            val banner = fragment.view?.findViewById<BannerVideo>(R.id.banner_function)
            banner?.setCurrentItem(0)
        }
    }
}
