package app.news.listener

import android.view.View
import com.blankj.utilcode.util.LogUtils
import app.util.UserSession
import com.jaldetra.common.util.PopupUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorverio.tt.ui.comment.CommentPopup
import com.dorverio.tt.ui.group.news.NewsDetailActivity
import com.dorverio.tt.ui.group.news.`NewsDetailActivity$showCommentPopup$1`
import com.dorverio.tt.ui.group.news.`NewsDetailActivity$showCommentPopup$2`
import com.dorverio.tt.ui.group.news.`NewsDetailActivity$showCommentPopup$3`
import com.dorverio.tt.ui.group.news.`NewsDetailActivity$showCommentPopup$4`
import com.dorverio.worklibrary.bean.CommentBean
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupType

/**
 * 评论Item点击事件处理类
 */
class CommentItemClickListener(val activity: NewsDetailActivity) : OnItemClickListener {
	
	/**
	 * Logged-out users are sent to login instead of getting the popup. Any exception here is
	 * logged, never thrown.
	 */
	override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		try {
			if (!UserSession.isLoggedIn()) {
				activity.toLogin(false)
			} else {
				// The cast throws if the item is not a CommentBean, and the catch below logs it.
				val item = activity.commentAdapter.getItem(position) as CommentBean
				val popup = CommentPopup(activity, item, `NewsDetailActivity$showCommentPopup$1`(activity, item),
					`NewsDetailActivity$showCommentPopup$2`(activity, item),
					`NewsDetailActivity$showCommentPopup$3`(activity), `NewsDetailActivity$showCommentPopup$4`(activity))
				activity.commentPopup = popup
				val info = PopupInfo()
				// The popup is destroyed on dismiss, so each click builds a new one bound to the
				// tapped comment.
				info.isDestroyOnDismiss = true
				info.isMoveUpToKeyboard = false
				info.enableDrag = true
				val popupType = if ((popup as Any) is CenterPopupView) PopupType.Center else PopupType.Bottom
				popup.popupInfo = info
				PopupUtils.INSTANCE.show("secondComment", popup)
				// 加载该评论下的回复
				val id = item.id
				// A null comment id is passed as an empty string, so the load still runs.
				activity.secondCommentViewModel.loadComments(true, id ?: "", 3)
			}
		} catch (e: Exception) {
			e.printStackTrace()
			LogUtils.e("CommentAdapter", "click item error", e.message.toString())
		}
	}
	
}
