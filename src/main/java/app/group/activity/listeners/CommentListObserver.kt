/*
 * Passes each emitted comment list to the activity's comment popup. While commentPopup is null,
 * the update is dropped.
 */
package app.group.activity.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity
import com.dorverio.worklibrary.bean.CommentBean

class CommentListObserver (private val activity: ActivityDetailActivity) : Observer<List<CommentBean>> {

    override fun onChanged(data: List<CommentBean>?) {
        activity.commentPopup?.addComments(data)
    }
}
