/*
 * Opens editing for a post when the attached view is clicked, choosing the route by whether the
 * view model already holds loaded post details.
 */
package app.post.detail.mvi

import android.content.Intent
import android.view.View
import app.util.JsonUtils
import com.dorverio.tt.ui.post.detail.PostDetailActivity
import com.dorverio.tt.ui.post.post.PostActivity
import com.dorverio.worklibrary.bean.dto.PostDto

internal class EditPostClickListener(private val activity: PostDetailActivity, private val post: PostDto) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val detail = activity.getViewModel().postDetail
        // Without loaded details, the PostDto given at construction goes to the action channel as
        // ToEditDraft; otherwise the details travel to PostActivity as JSON.
        if (detail == null) {
            activity.actionChannel.trySend(PostDetailIntent.ToEditDraft(post))
        } else {
            val intent = Intent(activity, PostActivity::class.java)
            intent.putExtra("INTENT_POST_DETAIL", JsonUtils.toJsonString(detail))
            activity.startActivity(intent)
        }
    }
}
