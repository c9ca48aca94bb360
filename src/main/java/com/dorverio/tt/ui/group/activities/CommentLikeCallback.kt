/*
 * Handles a like tap on a reply. A logged-out user is sent to activity.logout(false). Otherwise it
 * asks commentViewModel to flip likeState, and SecondCommentCollectCallback updates the popup row
 * at pos.
 */
package com.dorverio.tt.ui.group.activities

import app.util.UserSession
import com.dorverio.worklibrary.bean.CommentBean

class CommentLikeCallback(
    private val activity: ActivityDetailActivity
) : (Int, CommentBean) -> Unit {

    override fun invoke(pos: Int, item: CommentBean) {

        if (!UserSession.isLoggedIn()) {
            activity.logout(false)
            return
        }
        val wantOp = !item.likeState

        activity.commentViewModel.doCollect(
            item.id ?: "", 3, 1, wantOp,
            SecondCommentCollectCallback(item, wantOp, activity, pos)
        )
    }

}
