/*
 * Turns the adapter's load-more callback into a CreatePostEvent on the fragment's intent channel;
 * trySend does not suspend the caller.
 */
package app.post.group.listeners

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.post.group.PostGroupFragment

class CreatePostClickListener(private val fragment: PostGroupFragment) : OnLoadMoreListener {
    override fun onLoadMore() {
        fragment.apply {
            intentChannel.trySend(PostGroupEvent.CreatePostEvent)
        }
    }
}
