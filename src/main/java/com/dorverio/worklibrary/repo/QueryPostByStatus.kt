/*
 * Sends the same kind of vo to getCircleListByStatus instead of getCircleList and returns the
 * unwrapped page of posts.
 */
package com.dorverio.worklibrary.repo

import com.jaldetra.common.bean.InnerPage
import com.dorverio.dove.utils.unwrap
import com.dorverio.worklibrary.bean.dto.PostDto
import com.dorverio.worklibrary.bean.vo.QueryPostVo

suspend fun queryPostByStatus(vo: QueryPostVo): InnerPage<PostDto>? {
    return RecipeRepo.api.getCircleListByStatus(vo).unwrap()
}
