/*
 * Turns the adapter's load-more callback into a RetryEvent sent to the fragment's intent channel.
 */
package app.post.listener

import com.dorverio.tt.ui.post.create.PostStatusFragment

class PostStatusRetryListener(private val fragment: PostStatusFragment) : com.chad.library.adapter.base.listener.OnLoadMoreListener {

    override
    fun onLoadMore() {
        fragment.intentChannel.trySend(PostEvent.RetryEvent)
    }
}
