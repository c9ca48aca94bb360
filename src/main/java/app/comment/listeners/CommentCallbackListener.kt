/*
 * Forwards the list adapter's load-more event to the comment popup so it can fetch the next page.
 */
package app.comment.listeners

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.comment.CommentPopup

class CommentCallbackListener(private val popup: CommentPopup): OnLoadMoreListener {

    override fun onLoadMore() {
        popup.loadMore()
    }

}
