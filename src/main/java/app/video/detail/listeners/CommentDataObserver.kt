/*
 * Hands the observed comment list, which may be null, to the open comment popup; nothing happens
 * while mCommentPopup is null.
 */
package app.video.detail.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.videos.VideoDetailActivity
import com.dorverio.worklibrary.bean.CommentBean

class CommentDataObserver(private val activity: VideoDetailActivity) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val list = t as MutableList<CommentBean>?

        activity.apply {
            mCommentPopup?.setData(list)
        }
    }
}
