/*
 * Wraps a nullable list of name/score pairs with a log id, and either may be null.
 */
package com.dorverio.worklibrary.bean.dto

data class CommonResult(val result: List<CommonScore>?, val log_id: Long?)
