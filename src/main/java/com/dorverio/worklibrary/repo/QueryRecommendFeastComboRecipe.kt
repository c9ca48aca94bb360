/*
 * Fetches a banquet combo's recipes by comboName as a SortRecipeList that may be null.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrap
import com.dorverio.worklibrary.bean.SortRecipeList

/**
 * 宴客菜谱
 */
suspend fun queryRecommendFeastComboRecipe(comboName: String): SortRecipeList? {
    return RecipeRepo.api.getBanquetComboRecipes(
        comboName
    ).unwrap()
}
