/*
 * Fetches the recipes of the family combo named comboName and returns them as a list that may be
 * null.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrapList
import com.dorverio.worklibrary.bean.CloudMenuBean

/**
 * 家常菜谱
 */
suspend fun queryRecommendFamilyComboRecipe(comboName: String): List<CloudMenuBean>? {
    return RecipeRepo.api.getFamilyComboRecipes(
        comboName
    ).unwrapList()
}
