/*
 * On pull-to-refresh, calls queryNews with true as the first argument, type 1 and the fragment's
 * loadMore value as isCollected; NewsStateObserver later stops the spinner.
 */
package app.news.listener

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.group.news.NewsFragment
import com.dorverio.tt.ui.group.news.NewsViewModel

/**
 * 新闻列表刷新事件触发
 */
class NewsFragmentRefreshListener(val fragment: NewsFragment) : SwipeRefreshLayout.OnRefreshListener {
	
	override fun onRefresh() {
		fragment.newsViewModel.queryNews(true, isCollected = fragment.loadMore, type = 1)
	}
	
}
