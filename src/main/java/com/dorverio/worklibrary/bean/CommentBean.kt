/*
 * Describes one comment and its author; only likeCount, likeState and replyCount are var, so only
 * those can change after creation.
 */
package com.dorverio.worklibrary.bean

data class CommentBean(
    val id: String? = null,
    val userId: String? = null,
    val contentId: String? = null,
    val userName: String? = null,
    val avatar: String? = null,
    val comment: String? = null,
    var likeCount: Int = 0,
    var likeState: Boolean = false,
    val createTime: String? = null,
    var replyCount: Int = 0
)
