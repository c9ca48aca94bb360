/*
 * Drives the comment list's load-more footer from an integer state, setting the empty-comment
 * layout first if there is none.
 */
package app.video.detail.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.videos.VideoDetailActivity

class CommentEmptyStateObserver(private val activity: VideoDetailActivity) : Observer<Any> {
    override fun onChanged(t: Any?) {
        val modal = t as Int?
        activity.apply {
            // This check keeps setEmptyView from replacing the layout on every state change.
            if (commentAdapter.emptyLayout == null) {
                commentAdapter.setEmptyView(R.layout.multiple_status_empty_comment)
            }

            // update the list's load-more footer by state
            when (modal) {
                // Null, or any value other than 1, 2 or 3, leaves the footer as it is.
                2 -> {
                    commentAdapter.loadMoreModule.loadMoreComplete()
                }

                3 -> {
                    commentAdapter.loadMoreModule.loadMoreFail()
                }

                1 -> {
                    commentAdapter.loadMoreModule.loadMoreEnd()
                }
            }
        }
    }
}
