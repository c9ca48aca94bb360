/*
 * Fetches one page of comments for the query object, returning the InnerPage unwrapped from the
 * API response.
 */
package com.dorverio.worklibrary.repo

import com.jaldetra.common.bean.InnerPage
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.dto.CommentDto
import com.dorverio.worklibrary.bean.vo.QueryCommentVo

suspend fun queryCommentImpl(vo: QueryCommentVo): InnerPage<CommentDto> {
    return AppUtils.unwrapData(RecipeRepo.api.queryComment(vo))
}
