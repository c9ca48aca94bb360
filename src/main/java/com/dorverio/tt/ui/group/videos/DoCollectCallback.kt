/*
 * Applies a finished collect request to the video. On success collectCount moves one step in the
 * requested direction, and the count label and icon are rewritten; on failure a toast is shown.
 */
package com.dorverio.tt.ui.group.videos

import androidx.appcompat.widget.AppCompatTextView
import app.util.ToastHelper
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.VideoBean

class DoCollectCallback(val state: Boolean, val videoBean: VideoBean, val activity: VideoDetailActivity) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            if (state) {
                videoBean.collectCount++
            } else {
                videoBean.collectCount--
            }
            // Keeps the count from going negative: uncollecting at 0 gives -1, which is reset to
            // 0.
            if (videoBean.collectCount < 0) {
                videoBean.collectCount = 0
            }
            activity.findViewById<AppCompatTextView>(R.id.tv_collect_count)?.run {
                this.text = videoBean.collectCount.toString()
            }
            activity.setCollectIcon(state)
        } else {
            ToastHelper.showToastRes(2131886656)
        }
    }
}
