/*
 * Pairs a nullable type label with its recipes, empty by default.
 */
package com.dorverio.worklibrary.bean

data class SortRecipe(
    val type: String?,
    val recipeList: List<CloudMenuBean> = emptyList()
)
