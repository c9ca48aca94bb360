/*
 * When the comment list reaches its end, requests more comments for the shown news item. Nothing
 * is requested while newsBean or its id is null.
 */
package app.news.listener

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.group.news.NewsDetailActivity

class NewsDetailRefreshListener(val activity: NewsDetailActivity) : OnLoadMoreListener {

    override fun onLoadMore() {
        activity.newsBean?.id?.let {
            // The load-more listeners pass false here, while the refresh listeners pass true.
            activity.commentViewModel.queryComment(
                false,
                it,
                5
            )
        }
    }
}
