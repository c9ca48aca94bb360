/*
 * Sets a post's like status by id through the circle like call.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrapData
import com.dorverio.worklibrary.bean.dto.LikeVo

internal suspend fun likePostRequest(vo: LikeVo) = api.likeCircle(vo.id, vo.status).unwrapData()
