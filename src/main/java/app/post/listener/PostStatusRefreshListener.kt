/*
 * Turns a swipe-to-refresh gesture into a RefreshEvent sent to the fragment's intent channel.
 */
package app.post.listener

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.post.create.PostStatusFragment

class PostStatusRefreshListener(private val fragment: PostStatusFragment) : SwipeRefreshLayout.OnRefreshListener {

    override
    fun onRefresh() {
        fragment.intentChannel.trySend(PostEvent.RefreshEvent)
    }
}
