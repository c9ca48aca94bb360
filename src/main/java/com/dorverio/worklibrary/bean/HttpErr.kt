package com.dorverio.worklibrary.bean

/**
 *    desc   : http请求错误自定义异常
 */

data class HttpErr(val code: Int, val msg: String? = null) : Exception()
