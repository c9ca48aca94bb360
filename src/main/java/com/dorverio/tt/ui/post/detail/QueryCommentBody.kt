/*
 * Loads a post's comments on refresh only. It reads the post from viewState and resets currentPage
 * to 1. It then asks RecipeRepo for one page and writes the outcome into comments and
 * moreCommentFlag, showing the server message as a toast on failure.
 */
package com.dorverio.tt.ui.post.detail

import app.util.ToastHelper
import com.dorverio.worklibrary.bean.HttpErr
import com.dorverio.worklibrary.bean.vo.QueryCommentVo
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either

internal suspend fun PostDetailVM.queryCommentBody(isRefresh: Boolean) {
    // 仅刷新时加载评论
    if (!isRefresh) return
    // Without a loaded post there is no id to query, so the comment state stays as it was.
    val postDetail = viewState.value.postDto ?: return
    when (isRefresh) {
        true -> currentPage = 1
        false -> currentPage += 1
    }
    // A page size of 9999 lets one request return the whole thread: a post with 40 comments gets
    // all 40 on page 1.
    val commentList = RecipeRepo.queryComment(
        QueryCommentVo(postDetail.id, currentPage, 9999)
    )
    when (commentList) {
        is Either.Right -> {
            val data = commentList.value
            if (isRefresh) {
                // A successful refresh sets moreCommentFlag to 5 and replaces the list instead of
                // appending to it.
                moreCommentFlag.value = 5
                // 全部评论
                comments.value = data.records.toMutableList()
            } else {
                when (data.pages) {
                    1 -> moreCommentFlag.value = 1
                    else ->  {
                        when (currentPage >= data.pages) {
                            true -> moreCommentFlag.value = 1
                            false -> moreCommentFlag.value = 2
                        }
                        if (!data.records.isNullOrEmpty()) {
                            // 新增评论
                            freshCommentList.value = data.records.toMutableList()
                        }
                    }
                }
            }
        }
        is Either.Left -> {
            val errMsg = (commentList.value as HttpErr).msg
            if (isRefresh) {
                // The toast appears only when the error carries a message, but moreCommentFlag
                // still becomes 4.
                if (errMsg != null) ToastHelper.showToastText(errMsg)
                moreCommentFlag.value = 4
            } else {
                moreCommentFlag.value = 3
            }
        }
    }
}
