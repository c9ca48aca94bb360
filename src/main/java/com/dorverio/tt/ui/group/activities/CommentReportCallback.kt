/*
 * Sends a reply's report action to reportComment with isSecond true, so deleting one's own reply
 * updates the popup.
 */
package com.dorverio.tt.ui.group.activities

import com.dorverio.worklibrary.bean.CommentBean

class CommentReportCallback(
    private val activity: ActivityDetailActivity
) : (Int, CommentBean) -> Unit {

    override fun invoke(pos: Int, item: CommentBean) {
        activity.reportComment(item, true)
    }

}
