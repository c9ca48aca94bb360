/*
 * Toggles the collect state of a tapped comment. A logged-out user goes to the activity's logout
 * instead. Otherwise the request runs through the activity's commentViewModel, with a callback
 * that holds the comment, the new state and the position.
 */
package app.group.activity.listeners

import android.view.View
import app.util.UserSession
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity
import com.dorverio.tt.ui.group.activities.CommentItemCollectCallback
import com.dorverio.worklibrary.bean.CommentBean
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.blankj.utilcode.util.LogUtils

class CommentCollectListener(private val activity: ActivityDetailActivity) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            if (!UserSession.isLoggedIn()) {
                activity.logout(false)
                return
            }
            // The item is read from the activity's commentAdapter, so this listener must be
            // attached to that adapter for position to point at the right comment.
            val commentBean = activity.commentAdapter.getItem(position) as CommentBean
            // The request asks for the opposite of the current state: a comment with likeState
            // true sends false. A null id is sent as an empty string.
            val collect = !commentBean.likeState
            activity.commentViewModel.doCollect(
                commentBean.id ?: "",
                3,
                1,
                collect,
                CommentItemCollectCallback(commentBean, collect, activity, position)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed cast, a bad position or an error thrown by the request is only logged here,
            // and the tap is dropped.
            LogUtils.e("CommentAdapter","click collect error",e.message.toString())
        }
    }
}
