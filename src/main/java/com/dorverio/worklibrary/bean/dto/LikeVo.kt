/*
 * Pairs a read-only Int status with a String id; both have defaults, so it can be built without
 * arguments.
 */
package com.dorverio.worklibrary.bean.dto

data class LikeVo(
    val status: Int = 0,
    val id: String = ""
)
