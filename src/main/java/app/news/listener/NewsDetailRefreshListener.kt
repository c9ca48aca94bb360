package app.news.listener

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.group.news.NewsDetailActivity

class NewsDetailRefreshListener(val activity: NewsDetailActivity) : h_2 {

    override fun a() {
        // Nothing is queried while the news bean or its id is null.
        activity.newsBean?.id?.let {
            activity.commentViewModel.queryComment(
                false,
                it,
                5
            )
        }
    }
}
