/*
 * Click handler that forwards its fixed reply to the provider's ReplyClickListener2 as a reply
 * tap.
 */
package app.post.detail.comment.view

import android.view.View
import com.dorverio.worklibrary.bean.dto.ReplyDto

class ReplyClickListener(
    val provider: ReplyViewProvider,
    val reply: ReplyDto,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        provider.listener.onReplyClick(reply)
    }
}
