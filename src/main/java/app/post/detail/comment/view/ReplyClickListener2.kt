/*
 * Callbacks a reply row fires for long press, reply and like taps.
 */
package app.post.detail.comment.view

import com.dorverio.worklibrary.bean.dto.ReplyDto

interface ReplyClickListener2 {
    fun onReplyLongClick(reply: ReplyDto)
    fun onReplyClick(reply: ReplyDto)
    fun onReplyLikeClick(reply: ReplyDto)
}
