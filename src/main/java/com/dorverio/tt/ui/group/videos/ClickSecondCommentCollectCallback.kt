/*
 * Applies the result of a like request to a reply. It changes likeState and likeCount as the
 * top-level version does, but redraws the row in the reply popup's mCommentAdapter.
 */
package com.dorverio.tt.ui.group.videos

import app.util.ToastHelper
import com.dorverio.worklibrary.bean.CommentBean

class ClickSecondCommentCollectCallback(val item: CommentBean, val wantOp: Boolean, val activity: VideoDetailActivity, val position: Int) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            /*点赞成功*/
            item.likeState = wantOp
            if (wantOp) {
                item.likeCount++
            } else {
                item.likeCount--
            }
            // Keeps the count at zero or above: 0 unliked becomes -1, which is reset to 0.
            if (item.likeCount < 0) {
                item.likeCount = 0
            }
            activity.commentPopup.mCommentAdapter.notifyItemChanged(position)
        } else {
            /*点赞失败*/
            ToastHelper.showToastRes(2131886656)
        }

    }
}
