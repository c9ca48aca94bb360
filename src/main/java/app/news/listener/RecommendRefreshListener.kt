/*
 * Pull-to-refresh on the recommend screen reruns queryRecommend with flag true, while the
 * load-more listener passes false.
 */
package app.news.listener

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.group.news.RecommendFragment

class RecommendRefreshListener(val fragment: RecommendFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.newsViewModel.queryRecommend(true)
    }
}
