package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailEvent
import app.post.detail.mvi.PostDetailReducer
import com.dorverio.worklibrary.bean.HttpErr
import com.dorverio.worklibrary.bean.vo.AddCommentVo
import com.dorverio.worklibrary.repo.RecipeRepo
import common.result.Result2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun PostDetailVM.addComment(comment: String, collector: FlowCollector<Result2<PostDetailEvent, PostDetailReducer>>) {
    // Without a loaded post, nothing is emitted and no request is made.
    val postDto = viewState.value.postDto ?: return
    collector.emit(Result2.Left(PostDetailEvent.ReportEvent))
    val netResult = RecipeRepo.addComment(AddCommentVo(postDto.id, "0", comment))
    when (netResult) {
        is Result2.Left -> {
            // The failure value is cast to HttpErr. A null msg falls back to the sensitive-word
            // text.
            val errMsg = (netResult.value as HttpErr).msg ?: "评论失败，含有敏感词"
            collector.emit(Result2.Left(PostDetailEvent.ToastEvent(errMsg)))
        }
        is Result2.Right -> {
            collector.emit(Result2.Left(PostDetailEvent.DeleteEvent))
            collector.emit(Result2.Left(PostDetailEvent.ToastEvent("评论成功")))
            collector.emit(Result2.Left(PostDetailEvent.BackEvent))
            collector.emitAll(queryCommentAction(true))
        }
    }
    // This is sent on both outcomes, including after the reloaded comments.
    collector.emit(Result2.Left(PostDetailEvent.DeleteEvent))
}
