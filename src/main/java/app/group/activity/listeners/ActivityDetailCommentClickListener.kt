/*
 * Opens the comment dialog for the shown activity when the user is logged in and calls logout
 * otherwise. It does nothing when no activity is loaded.
 */
package app.group.activity.listeners

import com.dorverio.tt.ui.group.activities.ActivityCommentsReloadCallback
import android.view.View
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity
import app.util.UserSession

class ActivityDetailCommentClickListener(private val activity: ActivityDetailActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.apply {
            if (!UserSession.isLoggedIn()) {
                this@apply.logout(false)
            } else {
                activityBean?.let {
                    val viewModel = commentViewModel
                    // The callback holds this screen and the current bean, and it is given to the
                    // dialog as its onSend handler.
                    val callback = ActivityCommentsReloadCallback(this@apply, it)
                    viewModel.showActivityCommentDialog(context = this@apply, comment = it, onSend = callback)
                }
            }
        }
    }
}
