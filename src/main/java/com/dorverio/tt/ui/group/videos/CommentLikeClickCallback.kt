/*
 * Handles a like tap on a comment row. A user who is not logged in goes to logout(false).
 * Otherwise the opposite like state is requested, and the reply-popup callback applies the result.
 */
package com.dorverio.tt.ui.group.videos

import app.util.UserSession
import com.dorverio.worklibrary.bean.CommentBean

class CommentLikeClickCallback(val activity: VideoDetailActivity) : (Int, CommentBean) -> Unit {
    override fun invoke(position: Int, item: CommentBean) {
        if (!UserSession.isLoggedIn()) {
            activity.logout(false)
        } else {
            val state = !item.likeState
            activity.commentVm.doCollect(item.id
                ?: "", 3, 1, state, ClickSecondCommentCollectCallback(item, state, activity, position))
        }
    }
}
