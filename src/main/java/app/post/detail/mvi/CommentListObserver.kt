/*
 * Pushes each full comment list from LiveData into the CommentView, then toggles the header's
 * empty-state panel. The list is first stored on the view model as pendingEvents, and the view
 * loads that same object, so the view model and the view share one page instance.
 */
package app.post.detail.mvi

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.tts.CommentPageData
import com.jidcoo.android.widget.commentview.CommentView
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.ui.post.detail.PostDetailActivity
import com.dorverio.worklibrary.bean.dto.CommentDto

internal class CommentListObserver(private val activity: PostDetailActivity) : Observer<List<CommentDto>?> {
    override fun onChanged(value: List<CommentDto>?) {
        val commentView: CommentView?

        if (value.isNullOrEmpty()) {
            // A single blank comment stands in for an empty list
            activity.getViewModel().pendingEvents = CommentPageData(mutableListOf(CommentDto(null, "")))
            commentView = activity.findViewById<CommentView>(R.id.v_comment)
            commentView?.loadComplete(activity.getViewModel().pendingEvents)
        } else {
            activity.getViewModel().pendingEvents = CommentPageData(value)
            commentView = activity.findViewById<CommentView>(R.id.v_comment)
            commentView?.loadComplete(activity.getViewModel().pendingEvents)
        }
        // The list is loaded before this check, so a missing header only skips the empty-panel
        // update.
        val headerView = activity.getCommentHeaderView() ?: return
        val hasComments = !value.isNullOrEmpty()
        val status = headerView.postStatus
        // For any other status, hasComments is the setGone flag: an empty or null list passes
        // false, and a list of three comments passes true.
        if (status != 1 && status != 2) {
            headerView.findViewById<ConstraintLayout>(R.id.cl_empty)?.let { AppUtils.setGone(it, hasComments) }
        } else {
            // Statuses 1 and 2 ignore whether comments exist
            headerView.findViewById<ConstraintLayout>(R.id.cl_empty)?.let { AppUtils.setGone(it, true) }
        }
    }
}
