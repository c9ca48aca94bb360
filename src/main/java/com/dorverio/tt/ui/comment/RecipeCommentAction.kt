/*
 * Turns text typed into a popup into a recipe comment through sendComment, with contentState 1,
 * contentType 2 and an empty replyUid.
 */
package com.dorverio.tt.ui.comment

import com.dorverio.worklibrary.bean.CloudMenuDetailBean

class RecipeCommentAction
constructor(
    private val model: CommentViewModel,
    private val comment: CloudMenuDetailBean,
    private val onSend: (Boolean) -> Unit
) :
    (String) -> Unit {
    override fun invoke(text: String) {
        CommentViewModel.sendComment(model, text, comment.id, 1, 2, "", onSend)
    }
}
