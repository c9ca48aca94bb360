/*
 * Opens commentVm's reply dialog for the given comment. When the reply succeeds, the popup's reply
 * count goes up and secondVm reloads the replies of the captured item; on failure a toast is
 * shown.
 */
package com.dorverio.tt.ui.group.videos

import app.util.StringResolver
import app.util.ToastHelper
import com.dorverio.worklibrary.bean.CommentBean

class ShowCommentPopupCallback(val activity: VideoDetailActivity, val item: CommentBean) : (CommentBean) -> Unit {
    override fun invoke(comment: CommentBean) {
        activity.commentVm.showSecondCommentDialog(activity, comment) {
            if (it) {
                activity.commentPopup.incrementReplyCount()
                /*刷新列表*/
                activity.secondVm.queryComment(true, item.id
                    ?: "", 3)
            } else {
                ToastHelper.showToastText(StringResolver.getStringSafe(2131886700))
            }
        }
    }
}
