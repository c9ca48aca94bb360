/*
 * Wraps a list of SortRecipe groups, defaulting to an empty list.
 */
package com.dorverio.worklibrary.bean

data class SortRecipeList(
    val banquetResponseVoList: List<SortRecipe> = emptyList()
)
