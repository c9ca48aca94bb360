/*
 * Builds a cold flow that loads a post's detail by id and sends it in a ToEditPageEvent, or sends
 * a toast if the load returns Left. A ReportEvent is emitted first and a DeleteEvent last, on
 * success and failure alike. Nothing runs until the flow is collected.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailEvent
import com.dorverio.worklibrary.bean.HttpErr
import com.dorverio.worklibrary.bean.dto.PostDetailDto
import com.dorverio.worklibrary.bean.dto.PostDto
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object EditDraftAction : (PostDto) -> Flow<Either<*, *>> {
    override fun invoke(dto: PostDto): Flow<Either<*, *>> = flow<Either<*, *>> {
        emit(Either.Left(PostDetailEvent.ReportEvent))
        val result = RecipeRepo.queryPostDetail(dto.id)
        if (result is Either.Right) {
            val postDetailDto = result.value as PostDetailDto
            emit(Either.Left(PostDetailEvent.ToEditPageEvent(postDetailDto)))
        }
        if (result is Either.Left) {
            result.value as HttpErr
            emit(Either.Left(PostDetailEvent.ToastEvent("查询失败")))
        }
        emit(Either.Left(PostDetailEvent.DeleteEvent))
    }
}
