/*
 * Opens the video detail screen for a tapped row of the fragment's video list. It passes the item,
 * serialized to JSON with fastjson, as the videoBean extra. Any exception, including
 * requireActivity failing when the fragment is detached, is printed and logged under the
 * VideoAdapter tag.
 */
package app.video.detail.listeners

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.blankj.utilcode.util.LogUtils
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.group.videos.VideoDetailActivity
import com.dorverio.tt.ui.group.videos.VideoFragment

class VideoFragmentItemClickListener(private val fragment: VideoFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            val intent = Intent(fragment.requireActivity(), VideoDetailActivity::class.java)
            // The item is read from fragment.videoAdapter, not from the adapter argument, so both
            // must index the same list.
            intent.putExtra(
                "videoBean",
                JSON.toJSONString(fragment.videoAdapter.getItem(position))

            )
            fragment.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(
                "VideoAdapter",
                "click item error", e.message.toString()
            )
        }
    }
}
