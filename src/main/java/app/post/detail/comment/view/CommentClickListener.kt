/*
 * Callbacks a comment row fires for long press, reply, like and menu taps, each receiving the
 * comment that row was bound to.
 */
package app.post.detail.comment.view

import com.dorverio.worklibrary.bean.dto.CommentDto

interface CommentClickListener {
    fun onCommentLongClick(comment: CommentDto)
    fun onCommentReplyClick(comment: CommentDto)
    fun onCommentLikeClick(comment: CommentDto)
    fun onCommentMenuClick(comment: CommentDto)
}
