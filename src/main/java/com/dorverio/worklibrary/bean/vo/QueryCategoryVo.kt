/*
 * Category query by parent; parentId has no default, so callers must pass it, even as null.
 */
package com.dorverio.worklibrary.bean.vo

data class QueryCategoryVo(
    val appOrDevice: Int = 0,
    val deviceSn: String? = null,
    val parentId: String?,
)
