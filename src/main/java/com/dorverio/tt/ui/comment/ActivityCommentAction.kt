/*
 * Turns text typed into a popup into an event comment through sendComment, with contentState 1,
 * contentType 4 and the event's userId as replyUid.
 */
package com.dorverio.tt.ui.comment

import com.dorverio.worklibrary.bean.ActivityBean

class ActivityCommentAction
constructor(
    private val model: CommentViewModel,
    private val comment: ActivityBean,
    private val onSend: (Boolean) -> Unit
) :
    (String) -> Unit {
    override fun invoke(text: String) {
        CommentViewModel.sendComment(model, text, comment.id, 1, 4, comment.userId, onSend)
    }
}
