/*
 * Reloads comments through the activity on every emission; the CommentDto value, null or not, is
 * ignored.
 */
package app.post.detail.mvi

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.post.detail.PostDetailActivity
import com.dorverio.worklibrary.bean.dto.CommentDto

internal class PostDetailRefreshObserver(private val activity: PostDetailActivity) : Observer<CommentDto?> {
    override fun onChanged(value: CommentDto?) {
        activity.refreshComments()
    }
}
