/*
 * Turns gestures on the comment list into actions on the detail activity. A long press opens a
 * confirmation popup whose positive button runs an action object the activity builds for that
 * comment. Reply and the other taps become PostDetailIntent values queued on the activity's action
 * channel.
 */
package app.post.detail.mvi

import app.post.detail.comment.view.CommentClickListener
import app.util.KvStore
import com.dorverio.tt.ui.popup.NewAlterPopup2
import com.dorverio.tt.ui.post.detail.PostDetailActivity
import com.dorverio.worklibrary.bean.dto.CommentDto

internal class CommentActionHandler(private val activity: PostDetailActivity) : CommentClickListener {
    override fun onCommentLongClick(comment: CommentDto) {
        // Own comments may be deleted, others only reported
        if (comment.userId == (KvStore.getString("userId", "") ?: "")) {
            NewAlterPopup2.show(
                activity,
                title = "删除",
                content = "您要删除此评论吗？",
                posText = "确定",
                negText = "取消",
                onPos = activity.DeleteCommentAction(comment),
            )
        } else {
            NewAlterPopup2.show(
                activity,
                title = "举报",
                content = "您要举报此评论吗？",
                posText = "举报",
                negText = "取消",
                onPos = activity.ReportCommentAction(comment),
            )
        }
    }

    override fun onCommentReplyClick(comment: CommentDto) {
        // trySend never suspends, so these callbacks return at once on the UI thread; the intent
        // is only queued here, not handled.
        activity.actionChannel.trySend(PostDetailIntent.ClickReply(comment))
    }

    override fun onCommentLikeClick(comment: CommentDto) {
        activity.actionChannel.trySend(PostDetailIntent.ClickLoadMoreReply(comment))
    }

    override fun onCommentMenuClick(comment: CommentDto) {
        activity.actionChannel.trySend(PostDetailIntent.LikeComment(comment))
    }
}
