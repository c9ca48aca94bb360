/*
 * Loads the replies under one parent in a circle and unwraps the response into a list.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrapList
import com.dorverio.worklibrary.bean.dto.ReplyDto
import com.dorverio.worklibrary.bean.vo.QueryReplyVo

/**
 * 获取 评论列表
 */
suspend fun RecipeRepo.queryReply(vo: QueryReplyVo): List<ReplyDto> {
    return api.getReplyList(vo.circleId, vo.parentId).unwrapList().map {
        // Each copy replaces any parentId the server sent with the queried one.
        it.copy(parentId = vo.parentId)
    }
}
