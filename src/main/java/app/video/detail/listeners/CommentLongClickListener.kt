/*
 * Opens the report flow for a long-pressed comment when the user is logged in; for logged-out
 * users the press does nothing and logout is not called.
 */
package app.video.detail.listeners

import android.view.View
import app.util.UserSession
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.group.videos.VideoDetailActivity
import com.dorverio.worklibrary.bean.CommentBean

class CommentLongClickListener(private val activity: VideoDetailActivity) : OnItemLongClickListener {
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        activity.apply {
            if (UserSession.isLoggedIn()) {
                reportComment(commentAdapter.getItem(position) as CommentBean, false)
            }
        }

        // Returning true consumes the long press even when nothing was shown.
        return true
    }
}
