/*
 * Data holder with two nullable image strings and a scene list that defaults to four fixed labels.
 */
package com.dorverio.worklibrary.bean.vo

data class VisBean(
    val imgUrl: String?,
    val image: String?,
    val scenes: List<String> = listOf("animal", "ingredient", "dishs", "advanced_general")
)
