/*
 * Request carrying a single kit type, which defaults to zero.
 */
package com.dorverio.worklibrary.bean.vo

data class QueryNutritionCategoryVo(
    val kitType: Int = 0,
)
