/*
 * Turns text typed into a popup into a video comment through sendComment, with contentState 1,
 * contentType 1 and the video's userId.
 */
package com.dorverio.tt.ui.comment

import com.dorverio.worklibrary.bean.VideoBean

class VideoCommentAction
constructor(
    private val model: CommentViewModel,
    private val comment: VideoBean,
    private val onSend: (Boolean) -> Unit
) :
    (String) -> Unit {
    override fun invoke(text: String) {
        CommentViewModel.sendComment(model, text, comment.id, 1, 1, comment.userId, onSend)
    }
}
