/*
 * Handles taps on a child view inside a comment row. It looks up that row's comment and passes it,
 * with its position, to the popup's collect handler. Any error in the lookup or the handler is
 * logged, not thrown.
 */
package app.comment.listeners

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.comment.CommentPopup
import com.dorverio.worklibrary.bean.CommentBean

class CommentItemClickListener(val popup: CommentPopup): OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        try {
            // The item is read from the popup's own mCommentAdapter, not from the adapter
            // argument. A failing lookup or a non-CommentBean item throws, and the catch below
            // logs it.
            val item: CommentBean = popup.mCommentAdapter.getItem(position) as CommentBean
            popup.clickCollect(position, item)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CommentAdapter", "click collect error", e.message.toString())
        }
    }

}
