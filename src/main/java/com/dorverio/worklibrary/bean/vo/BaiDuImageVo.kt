package com.dorverio.worklibrary.bean.vo

/**
 * 百度图像输出结果数据
 * */
data class BaiDuImageVo(
    val image: String? = null,
    val url: String? = null,
)
