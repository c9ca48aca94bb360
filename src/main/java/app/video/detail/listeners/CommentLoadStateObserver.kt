/*
 * Drives the load-more footer of the open comment popup's adapter from an integer state, in the
 * same way as the main list.
 */
package app.video.detail.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.videos.VideoDetailActivity

class CommentLoadStateObserver(private val activity: VideoDetailActivity) : Observer<Any> {
    override fun onChanged(t: Any?) {
        val modal = t as Int?
        activity.apply {
            // Without a popup the state is discarded, and the chained ?. calls also skip a popup
            // that has no adapter.
            if (mCommentPopup == null) {
                return
            }

            // update the popup's load-more footer by state
            when (modal) {
                2 -> {
                    mCommentPopup?.mCommentAdapter?.loadMoreModule?.loadMoreComplete()
                }
                3 -> {
                    mCommentPopup?.mCommentAdapter?.loadMoreModule?.loadMoreFail()
                }
                1 -> {
                    mCommentPopup?.mCommentAdapter?.loadMoreModule?.loadMoreEnd()
                }
            }
        }
    }
}
