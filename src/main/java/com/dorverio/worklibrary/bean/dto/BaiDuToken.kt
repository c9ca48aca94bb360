/*
 * Holds token data; all six fields are non-null and have no defaults.
 */
package com.dorverio.worklibrary.bean.dto

data class BaiDuToken(
    val access_token: String,
    val expires_in: Int,
    val refresh_token: String,
    val scope: String,
    val session_key: String,
    val session_secret: String
)
