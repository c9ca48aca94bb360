/*
 * Long-press handler that forwards its reply to the provider's listener and returns true, so the
 * long press counts as consumed.
 */
package app.post.detail.comment.view

import android.view.View
import com.dorverio.worklibrary.bean.dto.ReplyDto

class ReplyLongClickListener(
    val provider: ReplyViewProvider,
    val reply: ReplyDto,
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        provider.listener.onReplyLongClick(reply)
        return true
    }
}
