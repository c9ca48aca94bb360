/*
 * Queries the replies of item on the second view model, passing false and 3.
 */
package com.dorverio.tt.ui.group.activities

import com.dorverio.worklibrary.bean.CommentBean

class CommentQueryCallback(
    val activity: ActivityDetailActivity,
    val item: CommentBean
) : () -> Unit {
    override fun invoke() {
        activity.secondCommentViewModel.queryComment(false, item.id ?: "", 3)
    }
}
