/*
 * Checks the text typed into the reply popup before sending it. Empty or overlong input gets a
 * hint toast and keeps the popup open. Valid text goes to the popup's onSend, and then the popup
 * closes.
 */
package app.comment.listeners

import android.view.View
import app.util.StringResolver
import app.util.ToastHelper
import com.dorverio.tt.R
import com.dorverio.tt.ui.comment.ReplyPopup

class ReplySubmitClickListener(private val popup: ReplyPopup): View.OnClickListener {

    override fun onClick(view: View?) {
        val comment = popup.etComment.text.toString()
        // The length check is inclusive, so 100 characters pass and 101 are rejected.
        if (comment.isEmpty()) {
            ToastHelper.showToastText(StringResolver.getStringSafe(R.string.input_comment_tips))
        } else if (comment.length > 100) {
            // 最大字符限制为 100
            ToastHelper.showToastText(StringResolver.getStringSafe(R.string.input_max_tips))
        } else {
            // 如果输入合法，通知给调用者
            popup.onSend(comment)
            // The popup closes only on valid input, so rejected text stays in place for editing.
            popup.dismiss()
        }
    }

}
