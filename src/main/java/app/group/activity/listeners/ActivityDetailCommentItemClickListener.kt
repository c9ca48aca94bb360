/*
 * Opens a popup for a tapped comment on the detail screen. The popup gets four callback objects
 * built from the activity, and two of them also take the tapped comment. It is stored on the
 * activity as mCommentPopup, shown through PopupUtils, and then filled by a query on the second
 * comment view model with that comment's id and type 3. The comments and load-state observers
 * write only into mCommentPopup and skip their update while it is null, so the popup must be
 * stored before those results arrive.
 */
package app.group.activity.listeners

import com.dorverio.tt.ui.group.activities.ShowCommentReplyCallback
import com.dorverio.tt.ui.group.activities.CommentQueryCallback
import com.dorverio.tt.ui.group.activities.CommentLikeCallback
import com.dorverio.tt.ui.group.activities.CommentReportCallback
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.lxj.xpopup.core.PopupInfo
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jaldetra.common.util.PopupUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.comment.CommentPopup
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity
import com.dorverio.worklibrary.bean.CommentBean
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupType
import app.util.UserSession

class ActivityDetailCommentItemClickListener(private val activity: ActivityDetailActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        activity.apply {
            try {
                if (!UserSession.isLoggedIn()) {
                    logout(false)
                } else {
                    // The cast throws if the row is not a CommentBean, and an out-of-range
                    // position also fails; both end in the catch below.
                    val commentBean = commentAdapter.getItem(position) as CommentBean
                    val popup = CommentPopup(
                        activity,
                        commentBean,
                        ShowCommentReplyCallback(activity, commentBean),
                        CommentQueryCallback(activity, commentBean),
                        CommentLikeCallback(activity),
                        CommentReportCallback(activity)
                    )
                    // Each tap replaces the stored popup, so observers always update the most
                    // recently opened one.
                    mCommentPopup = popup

                    // Destroying the popup on dismiss means each tap builds a new instance instead
                    // of reusing one; the popup does not move up for the keyboard and can be
                    // dragged.
                    val showContent = PopupInfo()
                    showContent.isDestroyOnDismiss = true
                    showContent.isMoveUpToKeyboard = false
                    showContent.enableDrag = true
                    // the resolved popup type is never stored
                    val popupType = if ((popup as Any) is CenterPopupView) PopupType.Center else PopupType.Bottom
                    popup.popupInfo = showContent
                    PopupUtils.show("secondComment", popup)

                    // The query runs after the popup is shown and stored, so its results have a
                    // target when they come back.
                    val viewModel = secondCommentViewModel
                    viewModel.queryComment(
                        isRefresh = true,
                        contentId = commentBean.id ?: "",
                        type = 3
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("CommentAdapter", "click item error", e.message.toString())
            }
        }
    }
}
