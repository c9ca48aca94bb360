/*
 * Paging request whose user id defaults to KvStore's "userId" entry, read at each construction.
 */
package com.dorverio.worklibrary.bean.vo

import app.util.KvStore

data class QueryK29CustomVo(
    val currentPageNo: Int = 1,
    val pageSize: Int = 1,
    val userId: String = KvStore.getString("userId", "") ?: ""
)
