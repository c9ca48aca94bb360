/*
 * Toggles the like state of a comment when a child view in its row of the activity's comment list
 * is tapped. It asks commentVm to apply the flipped value and passes the row position to
 * ClickItemCollectCallback.
 */
package app.video.detail.listeners

import com.dorverio.tt.ui.group.videos.ClickItemCollectCallback
import android.view.View
import com.blankj.utilcode.util.LogUtils
import app.util.UserSession
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.group.videos.VideoDetailActivity
import com.dorverio.worklibrary.bean.CommentBean

class CommentCollectClickListener (private val activity: VideoDetailActivity) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        activity.apply {
            try {
                // 未登录拦截
                if (!UserSession.isLoggedIn()) {
                    logout(false)
                    // A plain return exits onItemChildClick itself, because apply is inline.
                    return
                }

                val data = commentAdapter.getItem(position) as CommentBean
                val collectState = !data.likeState      // 收藏后的状态

                commentVm.doCollect(data.id ?: "", 3, 1, collectState,
                    ClickItemCollectCallback(data, collectState, this, position)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("CommentAdapter", "click collect error", e.message.toString())
            }
        }
    }
}
