package app.news.listener

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.group.news.RecommendFragment

class RecommendLoadMoreListener(val fragment: RecommendFragment): h_2 {

    override fun a() {
        // Passes false here, and RecommendRefreshListener passes true, for the same query.
        fragment.newsViewModel.queryRecommend(false)
    }
}
