/*
 * Shares the loaded news detail through the news view model; taps before newsDetail has a value do
 * nothing, and no login check is made.
 */
package app.news.listener

import android.view.View
import androidx.lifecycle.viewModelScope
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.ui.group.news.NewsDetailActivity

/**
 * 分享点击事件处理类
 */
class ShareClickListener(val activity: NewsDetailActivity) : View.OnClickListener {
	
	override fun onClick(v: View?) {
		val model = activity.newsViewModel
		val value = model.newsDetail.value
		if (value != null) {
			model.share(value)
		}
	}
	
}
