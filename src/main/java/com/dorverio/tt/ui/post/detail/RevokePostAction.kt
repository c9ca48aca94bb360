package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailEvent
import app.result.Result2
import com.dorverio.worklibrary.bean.HttpErr
import com.dorverio.worklibrary.bean.MsgEvent
import com.dorverio.worklibrary.bean.dto.PostDto
import com.dorverio.worklibrary.repo.RecipeRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.greenrobot.eventbus.EventBus

object RevokePostAction : (PostDto) -> Flow<Result2<@JvmSuppressWildcards Any>> {

    override fun invoke(postDto: PostDto): Flow<Result2<@JvmSuppressWildcards Any>> = flow {
        when (val result = RecipeRepo.revokePost(postDto.id)) {
            is Result2.Success -> {
                //撤销成功
                val data = result.data
                // Toast and refresh are sent as Result2.Error because SendSingleEventFlow hands
                // every Error to the view model as a one-off event.
                emit(Result2.Error(PostDetailEvent.ToastEvent("撤销成功")))
                EventBus.getDefault().post(MsgEvent(4371))
                EventBus.getDefault().post(MsgEvent(4373))
                // Refresh is emitted only after both bus messages are posted, and only on success.
                emit(Result2.Error(PostDetailEvent.RefreshEvent))
            }
            is Result2.Error -> {
                //撤销失败
                val error = result.error as HttpErr
                emit(Result2.Error(PostDetailEvent.ToastEvent("撤销失败")))
            }
        }
    }
}
