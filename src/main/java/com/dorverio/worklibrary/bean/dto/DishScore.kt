/*
 * Describes one dish match by calorie text, calorie flag, name, and a probability defaulting to
 * zero.
 */
package com.dorverio.worklibrary.bean.dto

data class DishScore(
    val calorie: String?,
    val has_calorie: Boolean?,
    val name: String?,
    val probability: Float = 0F
)
