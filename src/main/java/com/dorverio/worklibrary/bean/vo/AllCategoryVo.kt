/*
 * Category query request; deviceSn is fetched from LocaleUtils for each instance built without
 * one.
 */
package com.dorverio.worklibrary.bean.vo

import app.util.LocaleUtils

data class AllCategoryVo(
    val appOrDevice: Int = 0,
    val deviceSn: String = LocaleUtils.getDeviceSn(),    //设备序列号
)
