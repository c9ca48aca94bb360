/*
 * Fetches banquet combo names from the API, unwrapped into a string list.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrapList

/**
 * 获取 推荐筵席标题列表
 */
suspend fun RecipeRepo.queryRecommendFeastTitleList(): List<String> {
    return api.getBanquetComboNames().unwrapList()
}
