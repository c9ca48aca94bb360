/*
 * Closes the comment popup when the attached view is clicked, and does nothing else.
 */
package app.comment.listeners

import android.view.View
import com.dorverio.tt.ui.comment.CommentPopup

class CommentDismissClickListener(private val popup: CommentPopup): View.OnClickListener {

    override fun onClick(view: View?) {
        popup.dismiss()
    }

}
