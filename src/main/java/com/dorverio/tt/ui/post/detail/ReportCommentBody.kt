/*
 * Reports a comment through RecipeRepo and emits a toast event as a Left value whether the call
 * succeeds or fails.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailEvent
import com.dorverio.worklibrary.bean.HttpErr
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Either<Any, Any>>.reportCommentBody(commentId: String?) {
    // A null id ends the flow before any request is made.
    val result = RecipeRepo.reportComment(commentId ?: return)
    when (result) {
        is Either.Right -> emit(Either.Left(PostDetailEvent.ToastEvent("已举报")))
        is Either.Left -> emit(Either.Left(PostDetailEvent.ToastEvent((result.value as HttpErr).msg ?: "举报失败")))
    }
}
