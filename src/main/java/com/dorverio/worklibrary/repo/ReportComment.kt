/*
 * Reports a comment by id and returns the unwrapped, untyped result.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrap

/**
 * 报告评论
 */
suspend fun RecipeRepo.reportComment(id: String): Any? {
    return api.reportComment(id).unwrap()
}
