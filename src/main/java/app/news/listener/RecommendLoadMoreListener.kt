/*
 * At the end of the list, asks for more recommendations with flag false. RecommendRefreshListener
 * passes true.
 */
package app.news.listener

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.group.news.RecommendFragment

class RecommendLoadMoreListener(val fragment: RecommendFragment): OnLoadMoreListener {

    override fun onLoadMore() {
        fragment.newsViewModel.queryRecommend(false)
    }
}
