package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailEvent
import com.dorverio.worklibrary.bean.HttpErr
import com.dorverio.worklibrary.bean.dto.PostDetailDto
import com.dorverio.worklibrary.bean.dto.PostDto
import com.dorverio.worklibrary.repo.RecipeRepo
import f.a.a_2
import g.a.c2.Flow
import g.a.c2.SafeFlow

object EditDraftAction : (PostDto) -> Flow<a_2> {
    override fun invoke(dto: PostDto): Flow<a_2> = SafeFlow<a_2> {
        // Emitted before the query, so it always comes before the edit-page event or the failure
        // toast.
        emit(a_2.a_3(PostDetailEvent.ReportEvent))
        val result = RecipeRepo.instance.queryPostDetail(dto.id)
        if (result is a_2.b_2) {
            val postDetailDto = result.a as PostDetailDto
            emit(a_2.a_3(PostDetailEvent.ToEditPageEvent(postDetailDto)))
        }
        // A result that is neither type emits nothing here.
        if (result is a_2.a_3) {
            result.a as HttpErr
            emit(a_2.a_3(PostDetailEvent.ToastEvent("查询失败")))
        }
        // Emitted last on every path, after success or failure.
        emit(a_2.a_3(PostDetailEvent.DeleteEvent))
    }
}
