/*
 * Holds a list of MultiBean items, which is empty unless one is passed in.
 */
package com.dorverio.worklibrary.bean.dto

import com.dorverio.worklibrary.bean.MultiBean

data class NewComboDto(
    val recipeList: List<MultiBean> = listOf(),
)
