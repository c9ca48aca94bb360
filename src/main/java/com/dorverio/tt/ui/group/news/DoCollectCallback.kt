/*
 * Handles the result of a collect toggle on the news item. On success collectCount moves by one in
 * the direction of state and never goes below zero, then the count text and icon are refreshed. On
 * failure it shows a toast.
 */
package com.dorverio.tt.ui.group.news

import androidx.appcompat.widget.AppCompatTextView

import app.util.ToastHelper

import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.NewsBean

class DoCollectCallback(
    private val state: Boolean,
    private val news: NewsBean,
    private val activity: NewsDetailActivity
) : (Boolean)->Unit{
    override fun invoke(p1: Boolean) {
        if (p1) {
            // 服务端确认操作成功，就不用再看数据库接口返回数据了，
            // 自己修改就OK了
            if (state) {
                news.collectCount++
            } else {
                news.collectCount--
            }
            // 防呆
            if (news.collectCount < 0) {
                news.collectCount = 0
            }
            // The count view is looked up by id at call time, and the assignment is skipped if the
            // layout has no such view.
            activity.findViewById<AppCompatTextView>(R.id.tv_collect_count)?.text =
                news.collectCount.toString()
            activity.updateCollectIcon(state)

        } else {
            ToastHelper.showToastRes(R.string.str_operate_failed)
        }
    }
}
