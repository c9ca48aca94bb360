/*
 * Maps each comment paging code onto the popup adapter's load-more module: 3 fails, 2 completes
 * and 1 ends paging. Any other code, a null code or a missing popup does nothing.
 */
package app.news.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.news.NewsDetailActivity

class CommentLoadStateObserver(val activity: NewsDetailActivity) : Observer<Int> {

    override fun onChanged(t: Int?) {
        activity.mCommentPopup?.let { commentPopup ->
            when (t) {
                3 -> commentPopup.mCommentAdapter.loadMoreModule.loadMoreFail()
                2 -> commentPopup.mCommentAdapter.loadMoreModule.loadMoreComplete()
                1 -> commentPopup.mCommentAdapter.loadMoreModule.loadMoreEnd()
            }
        }
    }
}
