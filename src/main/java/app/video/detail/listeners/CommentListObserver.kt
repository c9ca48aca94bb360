/*
 * Replaces the whole list in the activity's comment adapter with the observed list, which may be
 * null, instead of appending to it.
 */
package app.video.detail.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.videos.VideoDetailActivity
import com.dorverio.worklibrary.bean.CommentBean

class CommentListObserver(private val activity: VideoDetailActivity) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val list = t as MutableList<CommentBean>?
        activity.apply {
            commentAdapter.setList(list)
        }
    }
}
