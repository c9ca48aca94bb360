package com.dorverio.worklibrary.bean.dto

import b.l.a.a.a.d.b_2
import b.l.a.a.a.d.e_2

data class CommentDto(
    val avatarUrl: String? = null,
    var content: String? = null,
    val createTime: String? = null,
    val id: String? = null,
    val userId: String? = null,
    val userName: String? = null,

    var likeNum: Int = 0,
    var isLike: Boolean = false,

    var secondLevelEvaluateCount: Int = 0,
    var replyList: MutableList<ReplyDto>? = null,

    var showReply: Boolean = false,
) : b_2() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : e_2> getReplies(): List<T> = (replyList as List<T>?) ?: ArrayList()

    /**
     * Always reports exactly one page of replies.
     */
    override fun getTotalPages(): Int = 1

    // Falls back to a default nickname when the user name is blank
    fun showNickname(): String? {
        // Whitespace-only names also count as missing here.
        if (userName.isNullOrBlank()) {
            return "示例用户"
        }
        return userName
    }
}
