package com.jaldetra.common.bean

/**
 * 第三方食库的基本返回
 */
data class SkBaseResp<T>(
    var status: String = "",
    var msg: String? = null,
    var data: T? = null
)
