/*
 * A long press on a comment row asks the detail screen to report that comment, but only for a
 * logged-in user.
 */
package app.group.activity.listeners

import android.view.View
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity
import com.dorverio.worklibrary.bean.CommentBean
import app.util.UserSession

class ActivityDetailItemLongClickListener(private val activity: ActivityDetailActivity) :
    OnItemLongClickListener {
    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ):Boolean {
        if (UserSession.isLoggedIn()) {
            val commentBean = (activity.commentAdapter.getItem(position) as CommentBean)
            activity.reportComment(commentBean, false)
        }
        // True marks the long press as consumed in every case, even when a logged-out user caused
        // nothing to happen.
        return true
    }
}
