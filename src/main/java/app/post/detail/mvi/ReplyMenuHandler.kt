/*
 * Turns clicks on a reply into PostDetailIntent values, sent through the activity's actionChannel
 * with trySend, which returns without suspending. A long press opens a confirmation popup. A tap
 * looks up the reply's parent comment first. A like click sends LikeReply directly.
 */
package app.post.detail.mvi

import app.post.detail.comment.view.ReplyClickListener2
import app.util.KvStore
import com.dorverio.tt.ui.popup.NewAlterPopup2
import com.dorverio.tt.ui.post.detail.PostDetailActivity
import com.dorverio.worklibrary.bean.dto.ReplyDto

/**
 * 回复的操作回调
 *
 */
class ReplyMenuHandler(private val activity: PostDetailActivity) : ReplyClickListener2 {

    override fun onReplyLongClick(reply: ReplyDto) {
        // 自己的回复可删除，他人的回复可举报
        if (reply.userId == (KvStore.getString("userId", "") ?: "")) {
            NewAlterPopup2.show(
                activity,
                title = "删除",
                content = "您要删除此评论吗？",
                posText = "确定",
                negText = "取消",
                onPos = { activity.actionChannel.trySend(PostDetailIntent.DeleteReply(reply)) }
            )
        } else {
            NewAlterPopup2.show(
                activity,
                title = "举报",
                content = "您要举报此评论吗？",
                posText = "举报",
                negText = "取消",
                onPos = { activity.actionChannel.trySend(PostDetailIntent.ReportReply(reply)) }
            )
        }
    }

    override fun onReplyClick(reply: ReplyDto) {
        // Reads the view model's current pendingEvents value once, so a comment that appears after
        // this read is not found.
        val comments = activity.getViewModel().pendingEvents.value
        // The reply's parentId is matched against comment ids; the answer goes to that comment.
        // With no matching comment, nothing is sent.
        val comment = comments.firstOrNull { item -> item.id == reply.parentId }
        if (comment != null) {
            activity.actionChannel.trySend(PostDetailIntent.ClickReply(comment))
        }
    }

    override fun onReplyLikeClick(reply: ReplyDto) {
        activity.actionChannel.trySend(PostDetailIntent.LikeReply(reply))
    }
}
