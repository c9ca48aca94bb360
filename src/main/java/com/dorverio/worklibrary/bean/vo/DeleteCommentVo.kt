package com.dorverio.worklibrary.bean.vo

/**
 * 删除评论请求
 * */
data class DeleteCommentVo(
    val id: String? = null,
    val type: Int,  //类型
)
