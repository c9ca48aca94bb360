/*
 * Paged lookup by device model id, defaulting to page 1 of 100.
 */
package com.dorverio.worklibrary.bean.vo

data class QueryVideoIdVo(
    val deviceModelId: String,
    val pageSize: Int = 100,
    val pageNum: Int = 1,
)
