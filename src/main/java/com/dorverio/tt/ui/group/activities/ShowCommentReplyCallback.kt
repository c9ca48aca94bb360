/*
 * Opens the reply dialog for the tapped comment it, while the result of posting goes to
 * CommentReplyCallback, which is bound to item.
 */
package com.dorverio.tt.ui.group.activities

import com.dorverio.worklibrary.bean.CommentBean

class ShowCommentReplyCallback(
    val activity: ActivityDetailActivity,
    val item: CommentBean
) : (CommentBean) -> Unit {
    override fun invoke(it: CommentBean) {
        activity.commentViewModel.showSecondCommentDialog(
            activity,
            it,
            CommentReplyCallback(activity, item)
        )
    }
}
