/*
 * Forwards the comment to reportComment with isSecondComment true, so on success the comment is
 * removed from the reply popup.
 */
package com.dorverio.tt.ui.group.videos

import com.dorverio.worklibrary.bean.CommentBean

class CommentReportCallback(val activity: VideoDetailActivity) : (Int, CommentBean) -> Unit {
    override fun invoke(position: Int, item: CommentBean) {
        activity.reportComment(item, true)
    }
}
