/*
 * Click handler that forwards its fixed comment to the provider's listener as a reply tap,
 * ignoring the clicked view.
 */
package app.post.detail.comment.view

import android.view.View
import com.dorverio.worklibrary.bean.dto.CommentDto

class CommentReplyClickListener(
    val provider: CommentViewProvider,
    val comment: CommentDto,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        provider.listener.onCommentReplyClick(comment)
    }
}
