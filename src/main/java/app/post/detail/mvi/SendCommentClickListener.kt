/*
 * Checks the comment input on click, then either prompts the user or queues an AddComment intent.
 */
package app.post.detail.mvi

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.util.ToastHelper
import com.dorverio.tt.R
import com.dorverio.tt.ui.post.detail.PostDetailActivity

internal class SendCommentClickListener(private val activity: PostDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val commentText = activity.findViewById<AppCompatEditText>(R.id.et_comment)?.text?.toString()
        // A missing input view and whitespace-only text both show the prompt toast; accepted text
        // is sent untrimmed.
        if (commentText.isNullOrBlank()) {
            ToastHelper.showToastText("请先输入")
        } else {
            activity.actionChannel.trySend(PostDetailIntent.AddComment(commentText))
        }
    }
}
