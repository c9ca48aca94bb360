package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailEvent
import com.dorverio.worklibrary.bean.HttpErr
import com.dorverio.worklibrary.repo.RecipeRepo
import f.a.a_2
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<a_2<Any, Any>>.reportCommentBody(commentId: String?) {
    // A null id returns before any request and emits nothing.
    val result = RecipeRepo.reportComment(commentId ?: return)
    // Both outcomes emit through a_3 as a toast, with a fallback text when msg is null.
    when (result) {
        is a_2.b_2 -> emit(a_2.a_3(PostDetailEvent.ToastEvent("已举报")))
        is a_2.a_3 -> emit(a_2.a_3(PostDetailEvent.ToastEvent((result.a as HttpErr).msg ?: "举报失败")))
    }
}
