/*
 * Handles a tap on a child view inside a comment row by asking the comment view model to flip that
 * comment's state. A logged-out user is sent to the activity's logout path instead, and any
 * exception from the lookup or the call is caught and logged rather than passed on.
 */
package app.news.listener

import android.view.View
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.blankj.utilcode.util.LogUtils
import app.util.UserSession
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.group.news.ClickItemCollectCallback
import com.dorverio.tt.ui.group.news.NewsDetailActivity
import com.dorverio.worklibrary.bean.CommentBean

class CommentCollectClickListener(val activity: NewsDetailActivity) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            if (!UserSession.isLoggedIn()) {
                activity.logout(false)
                return
            }

            (activity.commentAdapter.getItem(position) as CommentBean).apply {
                // The requested state is the inverse of likeState, so false becomes true. The same
                // value goes to both doCollect and the callback, which also gets the bean and its
                // position.
                val isCollect = !this.likeState
                //收藏接口
                activity.commentViewModel.doCollect(
                    this.id ?: "",
                    3,
                    1,
                    isCollect,
                    ClickItemCollectCallback(this, isCollect, activity, position)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CommentAdapter", "click collect error", e.message.toString())
        }
    }
}
