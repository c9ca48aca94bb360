/*
 * Forwards a reply chosen in the popup to reportComment as a second-level comment and ignores its
 * position.
 */
package com.dorverio.tt.ui.group.news

import com.dorverio.worklibrary.bean.CommentBean

class ShowCommentPopupReplyCallback(
    private val activity: NewsDetailActivity
): (Int, CommentBean)->Unit{

    override fun invoke(p1: Int, p2: CommentBean) {
        activity.reportComment(p2, true)
    }
}
