/*
 * Holds one comment for the comment view: author fields, like state, and second-level replies. The
 * view reads the replies through getReplies and treats them all as a single page.
 */
package com.dorverio.worklibrary.bean.dto

import com.jidcoo.android.widget.commentview.model.CommentEnable
import com.jidcoo.android.widget.commentview.model.ReplyEnable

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
) : CommentEnable() {

    /**
     * Casts replyList unchecked to the caller's reply type, and returns a new empty list when
     * replyList is null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ReplyEnable> getReplies(): List<T> = (replyList as List<T>?) ?: ArrayList()

    override fun getTotalPages(): Int = 1

    // Falls back to a default nickname when the user name is blank
    fun showNickname(): String? {
        if (userName.isNullOrBlank()) {
            return "示例用户"
        }
        return userName
    }
}
