/*
 * Deletes one comment through RecipeRepo and reports the outcome as a toast event, wrapped in
 * Either.Left, on the caller's collector. A comment with a null id returns before any request or
 * emission. On success the comment is removed from vm.currComments, and a copy of that list is
 * then published to vm.comments, so observers receive a new list instance.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailEvent
import com.dorverio.worklibrary.bean.HttpErr
import com.dorverio.worklibrary.bean.dto.CommentDto
import com.dorverio.worklibrary.bean.vo.DeleteCommentVo
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector

class DeleteCommentFlow(
    private val commentDto: CommentDto,
    private val vm: PostDetailVM
) {
    suspend fun invoke(collector: FlowCollector<Either<*, *>>) {
        val commentId = commentDto.id ?: return
        // The second argument is 0 here, while DeleteReplyFlow passes 1 along with a reply id.
        val deleteCommentVo = DeleteCommentVo(commentId, 0)
        val result = RecipeRepo.deleteComment(deleteCommentVo)
        if (result is Either.Right) {
            result.value
            collector.emit(Either.Left(PostDetailEvent.ToastEvent("删除成功")))
            // List.remove matches by CommentDto equality; a null currComments skips the removal.
            vm.currComments.value?.remove(commentDto)
            // An empty or missing list still publishes a fresh empty list
            if (vm.currComments.value.isNullOrEmpty()) vm.comments.value = arrayListOf()
            else vm.comments.value = vm.currComments.value.toMutableList()
        } else {
            (result as Either.Left).value as HttpErr
            collector.emit(Either.Left(PostDetailEvent.ToastEvent("删除失败")))
        }
    }
}
