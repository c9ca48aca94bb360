/*
 * Opens a popup for a tapped comment when the user is logged in, and calls logout(false)
 * otherwise. It wraps the CommentBean in a CommentPopup with four activity-bound callbacks and
 * stores it in mCommentPopup. It shows the popup through PopupUtils under the key secondComment,
 * then has secondVm query comments for that comment's id.
 */
package app.video.detail.listeners

import com.dorverio.tt.ui.group.videos.ShowCommentPopupCallback
import com.dorverio.tt.ui.group.videos.CommentReloadCallback
import com.dorverio.tt.ui.group.videos.CommentLikeClickCallback
import com.dorverio.tt.ui.group.videos.CommentReportCallback
import android.view.View
import com.blankj.utilcode.util.LogUtils
import app.util.UserSession
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jaldetra.common.util.PopupUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.comment.CommentPopup
import com.dorverio.tt.ui.group.videos.VideoDetailActivity
import com.dorverio.worklibrary.bean.CommentBean
import com.lxj.xpopup.XPopup

class CommentItemClickListener (private val activity: VideoDetailActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        activity.apply {
            try {
                // 未登录拦截
                if (!UserSession.isLoggedIn()) {
                    logout(false)
                    return
                }

                val data = commentAdapter.getItem(position) as CommentBean

                // The field must be set before the query below, because the popup observers in
                // this package do nothing while mCommentPopup is null.
                mCommentPopup = CommentPopup(
                    this@apply, data,
                    ShowCommentPopupCallback(this@apply, data),
                    CommentReloadCallback(this@apply, data),
                    CommentLikeClickCallback(this@apply),
                    CommentReportCallback(this@apply)
                )
                PopupUtils.INSTANCE.show(
                    "secondComment",
                    XPopup.Builder(this@apply)
                        .isDestroyOnDismiss(true)
                        .moveUpToKeyboard(false)
                        .enableDrag(true)
                        .asCustom(mCommentPopup)
                )

                secondVm.queryComment(true, data.id ?: "", 3)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("CommentAdapter", "click item error", e.message.toString())
            }
        }
    }
}
