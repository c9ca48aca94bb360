/*
 * Maps an emitted Int onto the comment adapter's load-more footer: 3 marks failure, 2 a finished
 * page, 1 no more data; null or other values change nothing.
 */
package app.news.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.news.NewsDetailActivity

/**
 * 新闻详情相关loading状态处理
 */
class NewsDetailStateObserver(val activity: NewsDetailActivity) : Observer<Any?> {
	
	override fun onChanged(t: Any?) {
		when (t as Int?) {
			3 -> activity.commentAdapter.loadMoreModule.loadMoreFail()
			2 -> activity.commentAdapter.loadMoreModule.loadMoreComplete()
			1 -> activity.commentAdapter.loadMoreModule.loadMoreEnd()
		}
	}
	
}
