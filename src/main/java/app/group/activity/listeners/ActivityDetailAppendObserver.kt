/*
 * Appends every emitted comment list to the detail screen's comment adapter and keeps the earlier
 * rows.
 */
package app.group.activity.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity
import com.dorverio.worklibrary.bean.CommentBean

class ActivityDetailAppendObserver(private val activity: ActivityDetailActivity) : Observer<List<CommentBean>> {
    override fun onChanged(t: List<CommentBean>) {
        activity.commentAdapter.addData(t)
    }
}
