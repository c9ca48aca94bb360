/*
 * Smoothly scrolls the comment list back to its first item when clicked. If the comment view is
 * absent, nothing happens; the cast to CommentViewState throws if the view state is another type.
 */
package app.post.detail.mvi

import android.view.View
import com.jidcoo.android.widget.commentview.view.CommentViewState
import com.jidcoo.android.widget.commentview.CommentView
import com.dorverio.tt.R
import com.dorverio.tt.ui.post.detail.PostDetailActivity

internal class ScrollToTopClickListener(private val activity: PostDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<CommentView>(R.id.v_comment)?.let {
            (it.viewState as CommentViewState).listView.smoothScrollToPosition(0)
        }
    }
}
