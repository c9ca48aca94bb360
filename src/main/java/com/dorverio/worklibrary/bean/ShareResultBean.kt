/*
 * Immutable share result whose five fields are all non-null strings.
 */
package com.dorverio.worklibrary.bean

data class ShareResultBean(
    val avatar: String,
    val joinId: String,
    val name: String,
    val sn: String,
    val weChatToken: String
)
