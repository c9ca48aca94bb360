/*
 * Wraps a status code and message around one nullable page of results.
 */
package com.jaldetra.common.bean

data class BasePage<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: InnerPage<T>? = null
)
