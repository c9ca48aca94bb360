/*
 * Lists the user actions of the post detail screen as PostDetailIntent values, which extend
 * ViewIntent. Actions without data are singleton objects. The others are data classes holding the
 * comment text, comment, reply or post they act on, so two intents with equal payloads are equal.
 * ReplyMenuHandler sends several of these into the activity's actionChannel.
 */
package app.post.detail.mvi

import app.mvi.ViewIntent
import com.dorverio.worklibrary.bean.dto.CommentDto
import com.dorverio.worklibrary.bean.dto.PostDetailDto
import com.dorverio.worklibrary.bean.dto.PostDto
import com.dorverio.worklibrary.bean.dto.ReplyDto

interface PostDetailIntent : ViewIntent {
    object ClickRetry : PostDetailIntent
    object ClickBack : PostDetailIntent
    object ClickRefresh : PostDetailIntent

    /**
     * The dto is nullable, like PostDetailState.postDto.
     */
    data class InitialData(val dto: PostDetailDto?): PostDetailIntent
    data class AddComment(val text: String): PostDetailIntent
    data class ClickReply(val comment: CommentDto): PostDetailIntent
    data class ClickLoadMoreReply(val comment: CommentDto): PostDetailIntent
    data class LikeReply(val reply: ReplyDto): PostDetailIntent
    data class LikeComment(val comment: CommentDto): PostDetailIntent
    data class DeleteComment(val comment: CommentDto): PostDetailIntent
    data class DeleteReply(val reply: ReplyDto): PostDetailIntent
    data class ReportComment(val comment: CommentDto): PostDetailIntent
    data class ReportReply(val reply: ReplyDto): PostDetailIntent
    data class RevokePost(val postDto: PostDto): PostDetailIntent
    data class ToEditDraft(val postDto: PostDto): PostDetailIntent
}
