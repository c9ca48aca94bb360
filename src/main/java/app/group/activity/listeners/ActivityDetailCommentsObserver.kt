/*
 * Passes each emitted comment list, null included, to the stored comment popup, and drops the
 * emission while no popup is stored.
 */
package app.group.activity.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity
import com.dorverio.worklibrary.bean.CommentBean

class ActivityDetailCommentsObserver(private val activity: ActivityDetailActivity) : Observer<List<CommentBean>?> {
    override fun onChanged(list: List<CommentBean>?) {
        (activity.mCommentPopup)?.setData(list)
    }
}
