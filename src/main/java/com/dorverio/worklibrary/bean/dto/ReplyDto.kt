/*
 * Carries one comment reply's author, text, likes and second-level reply count as a ReplyEnable
 * for the comment view, with a display name that falls back when blank.
 */
package com.dorverio.worklibrary.bean.dto

import com.jidcoo.android.widget.commentview.model.ReplyEnable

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
): ReplyEnable()
{
    /**
     * A null or blank userName returns the same placeholder that PostDto.showNickname uses, so the
     * view never shows an empty name.
     */
    fun showNickname() :String {
        return (if (userName.isNullOrBlank()) "示例用户" else userName)
    }
}
