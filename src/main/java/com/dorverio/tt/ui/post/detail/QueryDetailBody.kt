/*
 * Drives the post-detail load as a flow of reducers and events. It first emits the passed post so
 * the screen can render at once. It then fetches the fresh post, stores it on vm.postDetail and
 * emits it again, and finally forwards every item from vm.queryComment(true).
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailEvent
import app.post.detail.mvi.PostDetailReducer
import com.dorverio.worklibrary.bean.dto.PostDetailDto
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Either<PostDetailEvent, PostDetailReducer>>.queryDetailBody(dto: PostDetailDto?, vm: PostDetailVM) {
    // A null post ends the flow with nothing emitted.
    val preDto = dto ?: return
    val emitSucc = Either.Right(PostDetailReducer.UpdatePostReducer(preDto))
    emit(emitSucc)
    val result = RecipeRepo.queryPostDetail(preDto.id)
    when (result) {
        is Either.Right -> {
            vm.postDetail = result.value
            emit(Either.Right(PostDetailReducer.UpdatePostReducer(result.value)))
        }
        is Either.Left -> { emit(Either.Left(PostDetailEvent.ToastEvent("查询失败"))) }
    }
    emitAll(vm.queryComment(true))
}
