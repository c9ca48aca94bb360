/*
 * Appends each page of comments from the observed data to the activity's comment adapter, keeping
 * the rows already in the list.
 */
package app.video.detail.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.videos.VideoDetailActivity
import com.dorverio.worklibrary.bean.CommentBean

class CommentAddDataObserver(private val activity: VideoDetailActivity) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val list = t as MutableList<CommentBean>
        activity.apply {
            commentAdapter.addData(list)
        }
    }
}
