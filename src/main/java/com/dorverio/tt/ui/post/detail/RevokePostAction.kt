/*
 * Revokes a post through RecipeRepo and turns the result into a cold flow of one-off UI events.
 * The request runs only when the returned flow is collected, and both branches emit only
 * Either.Left values.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailEvent
import arrow.core.Either
import com.dorverio.worklibrary.bean.HttpErr
import com.dorverio.worklibrary.bean.MsgEvent
import com.dorverio.worklibrary.bean.dto.PostDto
import com.dorverio.worklibrary.repo.RecipeRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.greenrobot.eventbus.EventBus

object RevokePostAction : (PostDto) -> Flow<Either<Any, @JvmSuppressWildcards Any>> {

    override fun invoke(postDto: PostDto): Flow<Either<Any, @JvmSuppressWildcards Any>> = flow {
        when (val result = RecipeRepo.revokePost(postDto.id)) {
            is Either.Right -> {
                //撤销成功
                val data = result.value
                // Toast and refresh are sent as Either.Left because SendSingleEventFlow hands
                // every Error to the view model as a one-off event.
                emit(Either.Left(PostDetailEvent.ToastEvent("撤销成功")))
                // On success, two EventBus messages go out between the toast and the refresh, so
                // listeners outside this screen also learn of the revoke.
                EventBus.getDefault().post(MsgEvent(4371))
                EventBus.getDefault().post(MsgEvent(4373))
                emit(Either.Left(PostDetailEvent.RefreshEvent))
            }
            is Either.Left -> {
                //撤销失败
                val error = result.value as HttpErr
                // A failure only shows a toast; no EventBus message or refresh is sent, so the
                // page keeps its current state.
                emit(Either.Left(PostDetailEvent.ToastEvent("撤销失败")))
            }
        }
    }
}
