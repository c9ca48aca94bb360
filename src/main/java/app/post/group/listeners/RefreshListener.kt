/*
 * Forwards a swipe-to-refresh gesture as a RefreshEvent on the fragment's intent channel;
 * LoadStateObserver clears the spinner when a load state arrives.
 */
package app.post.group.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.post.group.PostGroupFragment

class RefreshListener(
    private val fragment: PostGroupFragment
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.apply {
            intentChannel.trySend(PostGroupEvent.RefreshEvent)
        }
    }
}
