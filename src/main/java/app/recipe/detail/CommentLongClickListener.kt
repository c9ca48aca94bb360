/*
 * Handles long presses on comment list children by opening the report flow for that comment, with
 * false as the third argument, but only for a logged-in user.
 */
package app.recipe.detail

import android.view.View
import app.util.UserSession
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.worklibrary.bean.MultiComment

/**
 * DetailActivity 评论列表长按监听器
 */
internal class CommentLongClickListener(
    private val activity: DetailActivity,
) : OnItemChildLongClickListener {
    override fun onItemChildLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ): Boolean {
        if (UserSession.isLoggedIn()) {
            val commentBean = (activity.adapter.getItem(position) as MultiComment).commentBean
            activity.reportComment(commentBean, position, false)
        }
        // The press is returned as consumed even when no user is logged in.
        return true
    }
}
