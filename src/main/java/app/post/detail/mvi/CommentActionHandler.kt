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
            // Deleting needs confirmation; DeleteCommentCallback receives the comment and acts on
            // the answer.
            NewAlterPopup2.show(
                activity,
                title = "删除",
                description = "您要删除此评论吗？",
                positiveButton = "确定",
                negativeButton = "取消",
                callback = DeleteCommentCallback(activity, comment),
            )
        } else {
            // Other users' comments get a report confirmation handled by ReportCommentCallback.
            NewAlterPopup2.show(
                activity,
                title = "举报",
                description = "您要举报此评论吗？",
                positiveButton = "举报",
                negativeButton = "取消",
                callback = ReportCommentCallback(activity, comment),
            )
        }
    }

    override fun onCommentReplyClick(comment: CommentDto) {
        activity.actionChannel.trySend(PostDetailIntent.DeleteCommentEvent(comment))
    }

    override fun onCommentLikeClick(comment: CommentDto) {
        activity.actionChannel.trySend(PostDetailIntent.ReportCommentEvent(comment))
    }

    override fun onCommentMenuClick(comment: CommentDto) {
        activity.actionChannel.trySend(PostDetailIntent.LikeCommentEvent(comment))
    }
}
