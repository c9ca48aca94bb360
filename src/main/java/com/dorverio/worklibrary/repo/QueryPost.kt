/*
 * Fetches one page of posts from getCircleList using the query in vo and returns the unwrapped
 * page.
 */
package com.dorverio.worklibrary.repo

import com.jaldetra.common.bean.InnerPage
import com.dorverio.dove.utils.unwrap
import com.dorverio.worklibrary.bean.dto.PostDto
import com.dorverio.worklibrary.bean.vo.QueryPostVo

suspend fun queryPost(vo: QueryPostVo): InnerPage<PostDto>? {
    return RecipeRepo.api.getCircleList(vo).unwrap()
}
