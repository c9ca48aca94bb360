/*
 * Describes a video entry; every field is nullable and defaults to null, so any may be absent.
 */
package com.dorverio.worklibrary.bean.dto

data class VideoIdDto(
    val createTime: String? = null,
    val describe: String? = null,
    val deviceModelId: String? = null,
    val id: String? = null,
    val showType: Int? = null,
    val themeType: Int? = null,
    val typeName: String? = null
)
