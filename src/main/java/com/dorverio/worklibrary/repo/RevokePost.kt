/*
 * Revokes a post through the circle API and returns the unwrapped, untyped result.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrap

/**
 * 删除一个帖子
 */
suspend fun RecipeRepo.revokePost(postId: String): Any? {
    return api.revokeCircle(postId).unwrap()
}
