/*
 * Opens the comment-writing popup on the news detail screen. Logged-out users are sent to login,
 * and nothing happens until a news bean is loaded. Otherwise a ReplyPopup is shown under the
 * "sendComment" key. It wraps a NewsCommentAction that holds the comment view model, the news item
 * and an InitViewCallback.
 */
package app.news.listener

import com.dorverio.dove.utils.AppUtils
import android.view.View
import app.util.UserSession
import com.jaldetra.common.util.PopupUtils
import com.dorverio.tt.ui.comment.NewsCommentAction
import com.dorverio.tt.ui.comment.ReplyPopup
import com.dorverio.tt.ui.group.news.NewsDetailActivity
import com.dorverio.tt.ui.group.news.InitViewCallback
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupType

/**
 * 发表评论事件处理类
 */
class ReplyClickListener(val activity: NewsDetailActivity) : View.OnClickListener {
	
	override fun onClick(v: View?) {
		if (!UserSession.isLoggedIn()) {
			AppUtils.toLogin(activity)
		} else {
			val news = activity.newsBean
			if (news != null) {
				val model = activity.commentViewModel
				val onSend = InitViewCallback(activity, news)
				val info = PopupInfo()
				// The keyboard opens together with the popup, and the popup can be dragged.
				info.autoOpenSoftInput = true
				info.enableDrag = true
				val popupView: BasePopupView = ReplyPopup(activity, NewsCommentAction(model, news, onSend))
				val popupType = if (popupView is CenterPopupView) PopupType.Center else PopupType.Bottom
				popupView.popupInfo = info
				PopupUtils.INSTANCE.show("sendComment", popupView)
			}
		}
	}
	
}
