/*
 * Long-press handler that forwards its comment to the provider's listener, then returns true so
 * the long press counts as consumed and no further handling follows.
 */
package app.post.detail.comment.view

import android.view.View
import com.dorverio.worklibrary.bean.dto.CommentDto

class CommentLongClickListener(
    val provider: CommentViewProvider,
    val comment: CommentDto,
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        provider.listener.onCommentLongClick(comment)
        return true
    }
}
