/*
 * Carries an integer code and an optional message as a throwable exception.
 */
package com.jaldetra.common.bean

data class CodeException(
    val code: Int,
    val msg: String?
): Exception()
