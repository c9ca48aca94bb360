/*
 * Replaces the detail screen's comment list with each emission, which discards rows added by
 * earlier appends.
 */
package app.group.activity.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity
import com.dorverio.worklibrary.bean.CommentBean

class ActivityDetailListObserver(private val activity: ActivityDetailActivity) : Observer<List<CommentBean>?> {
    override fun onChanged(t: List<CommentBean>?) {
        activity.commentAdapter.setList(t)
    }
}
