/*
 * Fetches the detail of one post by postId through getCircleDetail and returns the unwrapped
 * result.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrap
import com.dorverio.worklibrary.bean.dto.PostDetailDto

suspend fun queryPostDetail(postId: String): PostDetailDto? {
    return RecipeRepo.api.getCircleDetail(postId).unwrap()
}
