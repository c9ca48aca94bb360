/*
 * Deletes a comment chosen by its id and type, returning unwrapped data.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrapData
import com.dorverio.worklibrary.bean.vo.DeleteCommentVo

internal suspend fun deleteCommentRequest(vo: DeleteCommentVo) = api.deleteComment(vo.id, vo.type).unwrapData()
