/*
 * Re-queries secondVm for the replies under the captured comment, passing false where the other
 * callers pass true.
 */
package com.dorverio.tt.ui.group.videos

import com.dorverio.worklibrary.bean.CommentBean

class CommentReloadCallback(val activity: VideoDetailActivity, val item: CommentBean) : () -> Unit {
    override fun invoke() {
        activity.secondVm.queryComment(false, item.id
            ?: "", 3)
    }
}
