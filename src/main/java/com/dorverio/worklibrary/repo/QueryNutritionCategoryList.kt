/*
 * Loads nutrition categories from RecipeRepo.api; a null anywhere along the chain yields an empty
 * list.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrap
import com.dorverio.worklibrary.bean.FunctionCategoryBean

suspend fun queryNutritionCategoryList(): List<FunctionCategoryBean> {
    return RecipeRepo.api.getNutritionCategoryList()?.unwrap()?.records
        ?: emptyList()
}
