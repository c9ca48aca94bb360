/*
 * Show-type setting with an optional device serial; appOrDevice defaults to 0, showType to 3.
 */
package com.dorverio.worklibrary.bean.vo

data class ShowTypeVo(val appOrDevice: Int = 0, val deviceSn: String? = null, val showType: Int = 3)
