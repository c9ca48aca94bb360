/*
 * On click, opens the reply dialog for the comment bean that the popup currently holds.
 */
package app.comment.listeners

import android.view.View
import com.dorverio.tt.ui.comment.CommentPopup

class CommentReplyClickListener(private val popup: CommentPopup): View.OnClickListener {

    override fun onClick(view: View?) {
        popup.showCommentDialog(popup.commentBean)
    }

}
