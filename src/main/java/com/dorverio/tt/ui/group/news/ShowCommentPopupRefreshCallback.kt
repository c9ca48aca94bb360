/*
 * Asks mSecondVm for more replies to item, passing false and 3, with an empty id if item has none.
 */
package com.dorverio.tt.ui.group.news

import com.dorverio.worklibrary.bean.CommentBean

class ShowCommentPopupRefreshCallback(
    private val activity: NewsDetailActivity,
    private val item: CommentBean
) : ()->Unit {
    override fun invoke() {
        activity.mSecondVm.queryComment(false, item.id ?: "", 3)
    }
}
