/*
 * Holds a user profile as optional nullable fields, with sex defaulting to 1 when not supplied.
 */
package com.dorverio.worklibrary.bean

data class WxUser(
    val openid: String? = null,
    val nickname: String? = null,
    val sex: Int = 1,
    val province: String? = null,
    val city: String? = null,
    val country: String? = null,
    val headimgurl: String? = null,
    val unionid: String? = null
)
