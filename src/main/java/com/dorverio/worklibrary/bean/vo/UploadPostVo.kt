package com.dorverio.worklibrary.bean.vo

/**
 * 获取上传的数据对象
 */
data class UploadPostVo(
    val content: String?,
    val coverUrl: String?,
    val showType: Int,
    val status: Int,
    val title: String?,
    val pictureUrl: String?,
    val viewUrl: String?,
    val id: String? = null,
)
