/*
 * Holds one post's fields, mostly with non-null defaults, and adds display helpers that replace
 * blank text with fixed placeholder strings.
 */
package com.dorverio.worklibrary.bean.dto

data class PostDetailDto(
    val id: String = "0",
    val likeNum: Int = 0,// 点赞数量
    val title: String = "", // 标题
    val userId: String = "", // 用户id
    val isLike: Boolean = false,// 是否已点赞
    val content: String = "", // 内容
    val pictureUrl: List<String> = listOf(), // 帖子图
    val pushTime: String = "", // 发帖时间
    val createTime: String = "", // 创建时间
    // item展示类型
    val showType: Int = 0,
    val viewUrl: String? = null,

    val userName: String? = null, // 名称
    val avatarUrl: String? = null, // 头像

    val coverUrl: String? = null,// 视频封面
) {

    /**
     * A null, empty or whitespace-only name, such as "  ", falls back to the fixed nickname.
     */
    fun showNickname(): String? {
        return if (userName.isNullOrBlank()) {
            "美食家"
        } else {
            userName
        }
    }

    /**
     * The title can't be null, so a blank check alone decides when the placeholder is shown.
     */
    fun titleShow(): String {
        return if (title.isBlank()) {
            "作品名称未填写"
        } else {
            title
        }
    }
}
