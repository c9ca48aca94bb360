/*
 * Fetches custom feast combos as SortRecipeList entries, unwrapping the response with
 * AppUtils.resultList.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.SortRecipeList

suspend fun queryCustomFeastComboListImpl(): List<SortRecipeList> {
    return AppUtils.resultList(RecipeRepo.api.queryCustomFeastComboList())
}
