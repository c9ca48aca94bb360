/*
 * Opens mCommentVm's reply dialog for the comment p1. On success it increments the popup's reply
 * count and requeries mSecondVm with item's id, or an empty id if item has none. On failure it
 * shows a network toast.
 */
package com.dorverio.tt.ui.group.news

import app.util.StringResolver
import app.util.ToastHelper

import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.CommentBean

class ShowCommentPopupCallback(
    private val activity: NewsDetailActivity,
    private val item: CommentBean
): (CommentBean)->Unit{
    override fun invoke(p1: CommentBean) {
        activity.mCommentVm.showSecondCommentDialog(activity, p1) {
            if (it){
                activity.mCommentPopup.incrementReplyCount()
                activity.mSecondVm.queryComment(true, item.id ?: "", 3)
            }else{
                ToastHelper.showToastText(StringResolver.getStringSafe(R.string.str_check_network_and_try_later))
            }
        }
    }
}
