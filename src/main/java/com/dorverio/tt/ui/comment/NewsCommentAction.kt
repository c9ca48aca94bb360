/*
 * Turns text typed into a popup into a news comment through sendComment, with contentState 1,
 * contentType 5 and an empty replyUid.
 */
package com.dorverio.tt.ui.comment

import com.dorverio.worklibrary.bean.NewsBean

class NewsCommentAction
constructor(
    private val model: CommentViewModel,
    private val comment: NewsBean,
    private val onSend: (Boolean) -> Unit
) :
    (String) -> Unit {
    override fun invoke(text: String) {
        CommentViewModel.sendComment(model, text, comment.id, 1, 5, "", onSend)
    }
}
