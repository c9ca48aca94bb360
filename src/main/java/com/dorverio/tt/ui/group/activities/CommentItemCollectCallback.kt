/*
 * On a successful like toggle it stores wantOp as the comment's likeState, moves likeCount one
 * step and redraws that row in the activity's top-level commentAdapter. On failure it shows a
 * retry toast.
 */
package com.dorverio.tt.ui.group.activities

import app.util.ToastHelper
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.CommentBean

class CommentItemCollectCallback(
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
            // Keeps the count at zero or above; for example, 0 unliked gives -1, which is reset to
            // 0.
            if (item.likeCount < 0) item.likeCount = 0
            activity.commentAdapter.notifyItemChanged(position)
        } else {
            ToastHelper.showToastRes(R.string.something_wrong_retry_later)
        }
    }

}
