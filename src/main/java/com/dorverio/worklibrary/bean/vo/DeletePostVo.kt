package com.dorverio.worklibrary.bean.vo

/**
 * The post to delete, by id.
 */
data class DeletePostVo(
    val id: String,
)
