/*
 * When the flag is true, it requests newsBean's comments from mCommentVm with true and 5, using an
 * empty id if the bean has none; otherwise it shows a network toast.
 */
package com.dorverio.tt.ui.group.news

import app.util.StringResolver
import app.util.ToastHelper

import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.NewsBean

class InitViewCallback(
    private val activity: NewsDetailActivity,
    private val newsBean: NewsBean
) : (Boolean) -> Unit {
    override fun invoke(other: Boolean) {
        if (other) {
            activity.mCommentVm.queryComment(true, newsBean.id ?: "", 5)
        } else {
            ToastHelper.showToastText(StringResolver.getStringSafe(R.string.str_check_network_and_try_later))
        }
    }
}
