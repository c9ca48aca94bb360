package com.jaldetra.common.bean

/**
 * 统一后台返回结果实体
 */
data class BaseResp<T>(
    var code: Int = 0,
    var msg: String?=null,
    var message: String?=null,
    var data: T? = null
)
