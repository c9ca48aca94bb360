/*
 * Paged video request with an optional content theme, defaulting to 20 per page.
 */
package com.dorverio.worklibrary.bean.vo

data class QueryVideoVo(val contentTheme: String? = null, val pageSize: Int = 20, val pageNum: Int = 1)
