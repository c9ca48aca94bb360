/*
 * Posts a top-level comment on the loaded post and reports the outcome as events and reducers
 * emitted, in order, into the caller's collector.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailEvent
import app.post.detail.mvi.PostDetailReducer
import com.dorverio.worklibrary.bean.HttpErr
import com.dorverio.worklibrary.bean.vo.AddCommentVo
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun PostDetailVM.addComment(comment: String, collector: FlowCollector<Either<PostDetailEvent, PostDetailReducer>>) {
    // Without a loaded post, nothing is emitted or sent.
    val postDto = viewState.value.postDto ?: return
    collector.emit(Either.Left(PostDetailEvent.ReportEvent))
    // "0" fills the slot where addReply passes the parent comment id.
    val netResult = RecipeRepo.addComment(AddCommentVo(postDto.id, "0", comment))
    when (netResult) {
        is Either.Left -> {
            // A failure's msg is shown, or fixed fallback text when msg is null.
            val errMsg = (netResult.value as HttpErr).msg ?: "评论失败，含有敏感词"
            collector.emit(Either.Left(PostDetailEvent.ToastEvent(errMsg)))
        }
        is Either.Right -> {
            collector.emit(Either.Left(PostDetailEvent.DeleteEvent))
            collector.emit(Either.Left(PostDetailEvent.ToastEvent("评论成功")))
            collector.emit(Either.Left(PostDetailEvent.BackEvent))
            collector.emitAll(queryCommentAction(true))
        }
    }
    collector.emit(Either.Left(PostDetailEvent.DeleteEvent))
}
