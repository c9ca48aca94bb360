/*
 * Handles taps on the favourite button of the news detail screen. Logged-out users are sent to
 * login. Otherwise the opposite of the button's current state is sent to the activity's comment
 * view model, together with a DoCollectCallback that holds the same value.
 */
package app.news.listener

import com.dorverio.dove.utils.AppUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.util.UserSession
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.news.NewsDetailActivity
import com.dorverio.tt.ui.group.news.DoCollectCallback

/**
 * 收藏点击事件处理类
 */
class CollectClickListener(val activity: NewsDetailActivity) : View.OnClickListener {
	
	override fun onClick(v: View?) {
		if (!UserSession.isLoggedIn()) {
			AppUtils.toLogin(activity)
		} else {
			val news = activity.newsBean
			if (news != null) {
				// 收藏按钮的tag记录当前是否已收藏
				val collectView = activity.findViewById<AppCompatImageView>(R.id.iv_collect)
				// A null tag counts as not yet collected, so the first tap sends collect = true.
				val collected = collectView?.tag as Boolean?
				val collect = !(collected ?: false)
				val id = news.id
				// A news item without an id is sent with an empty string id.
				activity.commentViewModel.doCollect(id ?: "", 5, 2, collect,
					DoCollectCallback(collect, news, activity))
			}
		}
	}
	
}
