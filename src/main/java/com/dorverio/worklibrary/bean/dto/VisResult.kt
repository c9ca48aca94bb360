/*
 * Wraps a recognition response, including optional error code and message.
 */
package com.dorverio.worklibrary.bean.dto

data class VisResult(
    val log_id: Long = 0,
    val result: Result? = null,
    val result_num: Int = 0,
    val error_msg: String? = null,
    val error_code: Int? = null
) {
    /**
     * Null if result is null, else up to five ranked names.
     */
    val result_2: List<String>?
        get() = result?.commonScoreList
}
