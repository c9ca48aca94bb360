/*
 * When the list reaches its end, calls queryNews with false as the first argument, where refresh
 * passes true, type 1 and the fragment's loadMore value as isCollected.
 */
package app.news.listener

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.group.news.NewsFragment
import com.dorverio.tt.ui.group.news.NewsViewModel

/**
 * 新闻列表加载更多事件处理
 */
class NewsFragmentLoadMoreListener(val fragment: NewsFragment) : OnLoadMoreListener {
	
	override fun onLoadMore() {
		fragment.newsViewModel.queryNews(false, isCollected = fragment.loadMore, type = 1)
	}
	
}
