/*
 * Wraps a nullable list of dish matches with a log id, and either may be absent.
 */
package com.dorverio.worklibrary.bean.dto

data class DishResult(val result: List<DishScore>?, val log_id: Long?)
