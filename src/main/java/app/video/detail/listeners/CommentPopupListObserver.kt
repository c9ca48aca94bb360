/*
 * Adds the observed comments, which may be null, to the open comment popup through addComments;
 * when no popup is open, the data is dropped.
 */
package app.video.detail.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.videos.VideoDetailActivity
import com.dorverio.worklibrary.bean.CommentBean

class CommentPopupListObserver (private val activity: VideoDetailActivity) : Observer<Any?> {
    override fun onChanged(p0: Any?) {
        val dataList = p0 as MutableList<CommentBean>?

        activity.apply {
            mCommentPopup?.addComments(dataList)
        }
    }
}
