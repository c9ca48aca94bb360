/*
 * Sends a reply to the comment held in selectedComment; on success it bumps that comment's reply
 * count in currComments and reloads its replies via queryReplyAction, forwarding everything to the
 * caller's collector.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailEvent
import app.post.detail.mvi.PostDetailReducer
import com.dorverio.worklibrary.bean.vo.AddCommentVo
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun PostDetailVM.addReply(comment: String, collector: FlowCollector<Either<PostDetailEvent, PostDetailReducer>>) {
    val postDto = viewState.value.postDto ?: return
    val selectedCommentId = selectedComment?.id ?: return
    // The selection is cleared before sending, so a failed reply still drops it.
    selectedComment = null
    collector.emit(Either.Left(PostDetailEvent.ScrollTopEvent))

    val result = RecipeRepo.addComment(AddCommentVo(postDto.id, selectedCommentId, comment))
    when (result) {
        is Either.Left -> {
            collector.emit(Either.Left(PostDetailEvent.ToastEvent("回复失败，含有敏感词")))
        }
        is Either.Right -> {
            //更新列表数据
            currComments.value.find { it.id == selectedCommentId }?.let {
                // If no listed comment has the id, nothing is reloaded, yet success is still
                // toasted.
                it.secondLevelEvaluateCount += 1
                collector.emitAll(queryReplyAction(it))
            }

            collector.emit(Either.Left(PostDetailEvent.ToastEvent("回复成功")))
        }
    }
}
