/*
 * Holds the fields of a token response, where every string field defaults to null and expires_in
 * defaults to 0, plus a helper that picks a display name.
 */
package com.jaldetra.common.bean

data class TokenBean(
    //认证token
    var access_token: String? = null,
    var account: String? = null,
    var avatar: String? = null,
    var client_id: String? = null,
    var dept_id: String? = null,
    var expires_in: Int = 0,
    var jti: String? = null,
    var license: String? = null,
    var name: String? = null,
    var real_name: String? = null,
    //刷新token
    var refresh_token: String? = null,
    var role_id: String? = null,
    var role_name: String? = null,
    var scope: String? = null,
    var token_type: String? = null,
    var user_id: String? = null,
    var user_name: String? = null,
    var signature: String? = null

){
    fun showNickname(): String {
        // A null, empty or whitespace-only name such as "  " yields the fixed fallback text; any
        // other name is returned unchanged.
        return if (this.name.isNullOrBlank()) "示例用户" else this.name ?: "示例用户"
    }
}
