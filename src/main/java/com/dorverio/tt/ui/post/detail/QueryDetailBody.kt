package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailEvent
import app.post.detail.mvi.PostDetailReducer
import com.dorverio.worklibrary.bean.dto.PostDetailDto
import com.dorverio.worklibrary.repo.RecipeRepo
import f.a.a_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<a_2<PostDetailEvent, PostDetailReducer>>.queryDetailBody(dto: PostDetailDto?, vm: PostDetailVM) {
    // A null dto emits nothing and skips the comment load.
    val preDto = dto ?: return
    // The passed dto is emitted first, so the screen has data before the network answers.
    val emitSucc = a_2.b_2(PostDetailReducer.UpdatePostReducer(preDto))
    emit(emitSucc)
    val result = RecipeRepo.queryPostDetail(preDto.id)
    when (result) {
        is a_2.b_2 -> {
            vm.postDetail = result.a
            emit(a_2.b_2(PostDetailReducer.UpdatePostReducer(result.a)))
        }
        is a_2.a_3 -> { emit(a_2.a_3(PostDetailEvent.ToastEvent("查询失败"))) }
    }
    // Comments load after the detail query, whichever branch it took.
    emitAll(vm.queryComment(true))
}
