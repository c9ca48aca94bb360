/*
 * Handles a long press on a comment row by asking the detail activity to report that comment, for
 * logged-in users only.
 */
package app.news.listener

import android.view.View
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import app.util.UserSession
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.group.news.NewsDetailActivity
import com.dorverio.worklibrary.bean.CommentBean

class CommentLongClickListener(val activity: NewsDetailActivity) : OnItemLongClickListener {

    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ): Boolean {
        if (UserSession.isLoggedIn()) {
            // The comment is taken from activity.commentAdapter at the pressed position.
            activity.reportComment(activity.commentAdapter.getItem(position) as CommentBean, false)
        }
        // Returning true consumes the long press even when the user is logged out and nothing is
        // reported.
        return true
    }
}
