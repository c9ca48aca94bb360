package com.dorverio.worklibrary.constant

/**
 * Values of the content-comment request (CommentViewModel.sendComment): contentState 1 is a
 * comment on the content itself (2 a reply to a comment); contentType 2 is a recipe (1 video,
 * 3 comment, 4 activity, 5 news).
 */
object Constant {
    const val CONTENT_STATE_COMMENT = 1
    const val OP_RECIPE = 2
}
