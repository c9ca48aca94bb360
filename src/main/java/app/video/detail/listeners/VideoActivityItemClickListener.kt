/*
 * Opens the video detail screen for a tapped row. It serializes the item at that position in
 * activity.videoAdapter to a JSON string with fastjson and passes that string as the videoBean
 * extra. Any exception while building or starting the intent is printed and logged under the
 * VideoAdapter tag.
 */
package app.video.detail.listeners

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.blankj.utilcode.util.LogUtils
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.group.videos.VideoActivity
import com.dorverio.tt.ui.group.videos.VideoDetailActivity

class VideoActivityItemClickListener(private val activity: VideoActivity) :
    OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            val intent = Intent(activity, VideoDetailActivity::class.java)
            // The whole bean travels as JSON text, not as an id, so the detail screen receives
            // every serialized field.
            intent.putExtra(
                "videoBean",
                JSON.toJSONString(activity.videoAdapter.getItem(position))
            )
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(
                "VideoAdapter",
                "click item error", e.message.toString()
            )
        }
    }

}
