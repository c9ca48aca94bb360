/*
 * Loads one page of recipes for a category through getNotHiddenRecipes.
 */
package com.dorverio.worklibrary.repo

import app.util.LocaleUtils
import com.jaldetra.common.bean.InnerPage
import com.dorverio.dove.utils.unwrap
import com.dorverio.worklibrary.bean.CloudMenuBean

/**
 * 获取菜谱，根据分类id
 */
suspend fun queryRecipeByCategoryId(
    categoryId: String?,
    pageNo: Int
): InnerPage<CloudMenuBean>? {
    // Passes null first, a fixed 20 after pageNo, the value of LocaleUtils.getDeviceSn() and a
    // trailing 0.
    return RecipeRepo.api.getNotHiddenRecipes(
        null, categoryId, pageNo, 20, LocaleUtils.getDeviceSn(), 0
    ).unwrap()
}
