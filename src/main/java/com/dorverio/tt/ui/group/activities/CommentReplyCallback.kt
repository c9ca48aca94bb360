/*
 * After a reply is posted successfully, it bumps the popup's reply count and re-queries item's
 * replies on the second view model. On failure it shows operate_failed.
 */
package com.dorverio.tt.ui.group.activities

import app.util.StringResolver
import app.util.ToastHelper
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.CommentBean

class CommentReplyCallback(
    val activity: ActivityDetailActivity,
    val item: CommentBean
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            activity.commentPopup.incrementReplyCount()
            activity.secondCommentViewModel.queryComment(true, item.id ?: "", 3)
        } else {
            ToastHelper.showToastText(StringResolver.getStringSafe(R.string.operate_failed))
        }
    }
}
