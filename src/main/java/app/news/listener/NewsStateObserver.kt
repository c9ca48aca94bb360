/*
 * Reacts to news list load states. Each emission stops the refresh spinner and installs an
 * RvEmptyView the first time. It then sets the load-more footer: 3 means failure, 2 a finished
 * page and 1 no more data.
 */
package app.news.listener

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.news.NewsFragment
import com.dorverio.worklibrary.widgets.RvEmptyView

/**
 * 新闻列表loading状态处理
 */
class NewsStateObserver(val fragment: NewsFragment) : Observer<Any?> {
	
	override fun onChanged(t: Any?) {
		val state = t as Int?
		val refreshLayout = fragment.view?.findViewById<SwipeRefreshLayout>(R.id.srl_news)
		refreshLayout?.isRefreshing = false
		// tag为4表示空布局已设置过
		val emptyLayout = fragment.newsAdapter.emptyLayout
		val tag = emptyLayout?.get(0)?.tag
		// The tag check stops a new empty view being built on every emission; a missing empty
		// layout gives a null tag, so one is set.
		if (tag != 4) {
			val emptyView = RvEmptyView(fragment.requireActivity())
			emptyView.tag = 4
			fragment.newsAdapter.setEmptyView(emptyView)
		}
		when (state) {
			3 -> fragment.newsAdapter.loadMoreModule.loadMoreFail()
			2 -> fragment.newsAdapter.loadMoreModule.loadMoreComplete()
			1 -> fragment.newsAdapter.loadMoreModule.loadMoreEnd()
		}
	}
	
}
