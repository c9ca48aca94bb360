/*
 * After a comment action reports success, re-queries the video's comments with
 * commentVm.queryComment(true, ...). On failure it shows a text toast.
 */
package com.dorverio.tt.ui.group.videos

import app.util.StringResolver
import app.util.ToastHelper
import com.dorverio.worklibrary.bean.VideoBean

class CommentRefreshCallback(val activity: VideoDetailActivity, val videoBean: VideoBean) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            activity.commentVm.queryComment(true, videoBean.id ?: "", 1)
        } else {
            ToastHelper.showToastText(StringResolver.getStringSafe(2131886700))
        }
    }
}
