/*
 * Fetches the replies to one comment of the post in viewState. On success it fills replyList, sets
 * showReply and publishes the comment through openReply. Failures change nothing.
 */
package com.dorverio.tt.ui.post.detail

import com.dorverio.worklibrary.bean.dto.CommentDto
import com.dorverio.worklibrary.bean.vo.QueryReplyVo
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either

internal suspend fun PostDetailVM.queryReplyBody(dto: CommentDto) {
    val detail = viewState.value.postDto ?: return
    val result = RecipeRepo.queryReply(
        QueryReplyVo(detail.id, dto.id ?: "")
    )
    when (result) {
        is Either.Right -> { dto.replyList = result.value.toMutableList(); dto.showReply = true; openReply.value = dto }
        is Either.Left -> { }
    }
}
