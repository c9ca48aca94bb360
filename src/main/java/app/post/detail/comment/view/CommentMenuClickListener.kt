/*
 * Click handler that forwards its fixed comment to the provider's listener as a menu tap, ignoring
 * the clicked view.
 */
package app.post.detail.comment.view

import android.view.View
import com.dorverio.worklibrary.bean.dto.CommentDto

class CommentMenuClickListener(
    val provider: CommentViewProvider,
    val comment: CommentDto,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        provider.listener.onCommentMenuClick(comment)
    }
}
