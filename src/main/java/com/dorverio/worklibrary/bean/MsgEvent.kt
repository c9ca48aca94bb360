package com.dorverio.worklibrary.bean

//事件
data class MsgEvent(var what: Int = 0, var msg: Any? = null)
