/*
 * Applies the same like update as for a top-level comment, but redraws the row in the reply
 * popup's adapter, so position must index that adapter.
 */
package com.dorverio.tt.ui.group.activities

import app.util.ToastHelper
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.CommentBean

class SecondCommentCollectCallback(
    val item: CommentBean,
    val wantOp: Boolean,
    val activity: ActivityDetailActivity,
    val position: Int
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            item.likeState = wantOp
            if (wantOp) {
                item.likeCount++
            } else {
                item.likeCount--
            }
            if (item.likeCount < 0) item.likeCount = 0
            // Throws if commentPopup has not yet been assigned on the activity.
            activity.commentPopup.mCommentAdapter.notifyItemChanged(position)
        } else {
            ToastHelper.showToastRes(R.string.something_wrong_retry_later)
        }
    }

}
