/*
 * Token request carrying client id, client secret and grant type, all required.
 */
package com.dorverio.worklibrary.bean.vo

data class RequestTokenVo(val clientId: String, val clientSecret: String, val grantType: String)
