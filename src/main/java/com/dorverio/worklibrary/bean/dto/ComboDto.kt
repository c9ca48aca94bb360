/*
 * Carries recipe entries as CloudMenuBean values; the list defaults to empty rather than null.
 */
package com.dorverio.worklibrary.bean.dto

import com.dorverio.worklibrary.bean.CloudMenuBean

data class ComboDto(
    // 组合配方列表
    val recipeList: List<CloudMenuBean> = emptyList()
)
