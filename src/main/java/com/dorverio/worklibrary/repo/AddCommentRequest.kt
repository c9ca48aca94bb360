/*
 * Posts a comment through the shared API and returns the unwrapped response data.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrapData
import com.dorverio.worklibrary.bean.vo.AddCommentVo

internal suspend fun addCommentRequest(vo: AddCommentVo) = api.addComment(vo).unwrapData()
