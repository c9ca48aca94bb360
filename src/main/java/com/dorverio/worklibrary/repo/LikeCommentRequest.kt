/*
 * Sets a comment's like status by id and returns unwrapped data.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrapData
import com.dorverio.worklibrary.bean.dto.LikeVo

internal suspend fun likeCommentRequest(vo: LikeVo) = api.likeComment(vo.id, vo.status).unwrapData()
