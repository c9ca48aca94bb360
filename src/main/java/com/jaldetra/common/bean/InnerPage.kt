/*
 * Holds one page of records with paging counters; every field defaults to zero, false or empty.
 */
package com.jaldetra.common.bean

data class InnerPage<T>(
    val current: Int = 0,
    val pages: Int = 0,
    val records: List<T> = listOf(),
    val searchCount: Boolean = false,
    val size: Int = 0,
    val total: Int = 0
)
