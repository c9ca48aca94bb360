/*
 * Carries one read-only text value that may be absent.
 */
package com.dorverio.worklibrary.bean.dto

data class HistoryDto(
    val content: String? = null
)
