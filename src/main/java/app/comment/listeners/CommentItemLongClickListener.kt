/*
 * Handles long presses on a child view inside a comment row. For a signed-in user, it looks up the
 * row's comment and hands it, with its position, to the popup's long-press collect handler. Errors
 * are logged, not thrown.
 */
package app.comment.listeners

import android.view.View
import com.blankj.utilcode.util.LogUtils
import app.util.UserSession
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.comment.CommentPopup
import com.dorverio.worklibrary.bean.CommentBean

class CommentItemLongClickListener(val popup: CommentPopup): OnItemChildLongClickListener {

    override fun onItemChildLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ): Boolean {
        LogUtils.d("CommentAdapter", "long click")
        // Signed-out users get no action, but the press is still consumed below.
        if (UserSession.isLoggedIn()) {
            try {
                val item: CommentBean = popup.mCommentAdapter.getItem(position) as CommentBean

                popup.longClickCollect(position, item)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("CommentAdapter", "long click error", e.message.toString())
            }
        }
        // True marks the long press as handled in every branch, including when the user is signed
        // out and when an error occurred.
        return true
    }

}
