/*
 * Paged comment query for one posted item, 20 entries per page by default.
 */
package com.dorverio.worklibrary.bean.vo

data class QueryCommentVo(
    private val circleId: String,//广场发布的内容
    private val currentPageNo: Int,//当前页数
    private val pageSize: Int = 20,//页数大小
)
