/*
 * Opens a popup for a tapped comment on the news detail screen and starts loading that comment's
 * replies. Logged-out users are sent to login instead. The popup is built from the tapped item and
 * four callbacks made from the activity. It is stored on the activity as commentPopup and shown
 * under the "secondComment" key. Any exception in this path is caught and logged, so a bad tap
 * does not crash the list.
 */
package app.news.listener

import com.dorverio.dove.utils.AppUtils
import android.view.View
import com.blankj.utilcode.util.LogUtils
import app.util.UserSession
import com.jaldetra.common.util.PopupUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorverio.tt.ui.comment.CommentPopup
import com.dorverio.tt.ui.group.news.NewsDetailActivity
import com.dorverio.tt.ui.group.news.ShowCommentPopupCallback
import com.dorverio.tt.ui.group.news.ShowCommentPopupRefreshCallback
import com.dorverio.tt.ui.group.news.ShowCommentPopupLikeCallback
import com.dorverio.tt.ui.group.news.ShowCommentPopupReplyCallback
import com.dorverio.worklibrary.bean.CommentBean
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupType

/**
 * 评论Item点击事件处理类
 */
class CommentItemClickListener(val activity: NewsDetailActivity) : OnItemClickListener {
	
	override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		try {
			if (!UserSession.isLoggedIn()) {
				AppUtils.toLogin(activity)
			} else {
				val item = activity.commentAdapter.getItem(position) as CommentBean
				val popup = CommentPopup(activity, item, ShowCommentPopupCallback(activity, item),
					ShowCommentPopupRefreshCallback(activity, item),
					ShowCommentPopupLikeCallback(activity), ShowCommentPopupReplyCallback(activity))
				activity.commentPopup = popup
				val info = PopupInfo()
				// The popup is destroyed on dismiss, does not move up for the keyboard and can be
				// dragged.
				info.isDestroyOnDismiss = true
				info.isMoveUpToKeyboard = false
				info.enableDrag = true
				val popupType = if ((popup as Any) is CenterPopupView) PopupType.Center else PopupType.Bottom
				popup.popupInfo = info
				PopupUtils.INSTANCE.show("secondComment", popup)
				// 加载该评论下的回复
				val id = item.id
				// A comment without an id is queried with an empty string.
				activity.secondCommentViewModel.queryComment(true, id ?: "", 3)
			}
		} catch (e: Exception) {
			e.printStackTrace()
			LogUtils.e("CommentAdapter", "click item error", e.message.toString())
		}
	}
	
}
