/*
 * Callback for a collect toggle request: on success it moves collectCount one step in the state
 * direction, then refreshes the count text and the icon on ActivityDetailActivity. On failure it
 * only shows a retry toast.
 */
package com.dorverio.tt.ui.group.activities

import androidx.appcompat.widget.AppCompatTextView
import app.util.ToastHelper
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.ActivityBean

class ActivityCollectCallback(
    val state: Boolean,
    val bean: ActivityBean,
    val activity: ActivityDetailActivity
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            if (state) {
                bean.collectCount++
            } else {
                bean.collectCount--
            }
            // Clamp example: a count of 0 with state false drops to -1 and is reset to 0.
            if (bean.collectCount < 0) {
                bean.collectCount = 0
            }
            activity.findViewById<AppCompatTextView>(R.id.tv_collect_count)
                ?.text = bean.collectCount.toString()
            activity.updateCollectIcon(state)
        } else {
            ToastHelper.showToastRes(R.string.something_wrong_retry_later)
        }
    }
}
