/*
 * Deletes one reply by its own id through RecipeRepo and reports through Either.Left events on the
 * collector. A reply missing parentId or id returns before any request. On success the parent
 * comment, found in vm.currComments by parentId, loses the reply and has its reply count lowered,
 * both in place, and a ShareEvent follows the toast. vm.comments is not reassigned here.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailEvent
import com.dorverio.worklibrary.bean.HttpErr
import com.dorverio.worklibrary.bean.dto.ReplyDto
import com.dorverio.worklibrary.bean.vo.DeleteCommentVo
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector

class DeleteReplyFlow(
    private val replyDto: ReplyDto,
    private val vm: PostDetailVM
) {
    suspend fun invoke(collector: FlowCollector<Either<*, *>>) {
        val commentId = replyDto.parentId ?: return
        val replyId = replyDto.id ?: return
        val deleteCommentVo = DeleteCommentVo(replyId, 1)
        val result = RecipeRepo.deleteComment(deleteCommentVo)
        if (result is Either.Right) {
            val value = result.value
            collector.emit(Either.Left(PostDetailEvent.ToastEvent("删除成功")))
            vm.currComments.value?.firstOrNull {
                it.id == commentId
            }?.let { comment ->
                // 从二级评论中移除
                comment.replyList?.let {
                    it.remove(replyDto)
                }
                // 二级评论数 -1
                comment.secondLevelEvaluateCount = (comment.secondLevelEvaluateCount - 1).coerceAtLeast(0)
            }
            collector.emit(Either.Left(PostDetailEvent.ShareEvent))
        } else {
            (result as Either.Left).value as HttpErr
            collector.emit(Either.Left(PostDetailEvent.ToastEvent("删除失败")))
        }
    }
}
