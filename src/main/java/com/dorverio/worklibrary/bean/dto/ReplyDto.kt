package com.dorverio.worklibrary.bean.dto

import b.l.a.a.a.d.e_2

data class ReplyDto(
    val avatarUrl: String? = null,
    var content: String? = null,
    val createTime: String? = null,
    val id: String? = null,
    val userId: String? = null,
    val userName: String? = null,
    var likeNum: Int = 0, // 点赞数量
    var isLike: Boolean = false, // 是否喜欢
    val secondLevelEvaluateCount: Int = 0,//二级评论数量
    val parentId: String? = null
): e_2()
{
    /**
     * Same rule as PostDto.showNickname: null, empty or whitespace names show the placeholder.
     */
    fun showNickname() :String {
        return (if (userName.isNullOrBlank()) "示例用户" else userName)
    }
}
