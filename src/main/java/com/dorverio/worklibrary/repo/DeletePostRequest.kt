/*
 * Removes a post by id through the circle take-down call, returning unwrapped data.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrapData
import com.dorverio.worklibrary.bean.vo.DeletePostVo

internal suspend fun deletePostRequest(vo: DeletePostVo) = api.takeDownCircle(vo.id).unwrapData()
