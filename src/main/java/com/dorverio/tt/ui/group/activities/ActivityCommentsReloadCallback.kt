/*
 * On success it re-queries the activity's top-level comments with the same arguments as the first
 * load in onCreate, and uses an empty id if the bean has none. On failure it shows the
 * operate_failed toast.
 */
package com.dorverio.tt.ui.group.activities

import app.util.StringResolver
import app.util.ToastHelper
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.ActivityBean

class ActivityCommentsReloadCallback(
    val activity: ActivityDetailActivity,
    val activityBean: ActivityBean
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            activity.commentViewModel.queryComment(
                true,
                activityBean.id ?: "",
                4
            )
        } else {
            ToastHelper.showToastText(StringResolver.getStringSafe(R.string.operate_failed))
        }
    }
}
