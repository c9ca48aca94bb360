/*
 * Carries only an optional title, which is null when not supplied.
 */
package com.dorverio.worklibrary.bean.dto

data class ComboRecipeDto(val title: String? = null) {}
