/*
 * Carries an optional name and id pair; both stay null when left out.
 */
package com.dorverio.worklibrary.bean.dto

data class NewsSecondDto(
    val secondName: String? = null,
    val secondId: String? = null,
)
