package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.AesUtil
import com.dorverio.worklibrary.bean.SortRecipeList

suspend fun queryCustomFeastComboListImpl(): List<SortRecipeList> {
    // Not re-sorted here, unlike the category query, which applies CategorySortComparator.
    return AesUtil.aesDataList(RecipeRepo.api.queryCustomFeastComboList())
}
