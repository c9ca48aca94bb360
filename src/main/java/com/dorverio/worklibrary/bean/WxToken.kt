/*
 * Immutable token holder; every field defaults to null, except expires_in, which defaults to 0.
 */
package com.dorverio.worklibrary.bean

data class WxToken (
    val access_token: String? = null,
    val refresh_token: String? = null,
    val openid: String? = null,
    val scope: String? = null,
    val unionid: String? = null,
    val expires_in: Long = 0
)
