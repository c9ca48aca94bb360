package com.jaldetra.common.bean

/**
 * @description 消息的实体类
 */
data class MsgBean(
    var what: Int = 0, //标识
    var msg: Any? = null  //消息
)
