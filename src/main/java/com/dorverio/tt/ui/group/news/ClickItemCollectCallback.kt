/*
 * Handles the success flag of a like request on a top-level comment. On success it sets the
 * comment's like state and count itself and redraws that row of the activity's adapter. On failure
 * it shows a toast.
 */
package com.dorverio.tt.ui.group.news

import app.util.ToastHelper
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.CommentBean

class ClickItemCollectCallback(
    private val item: CommentBean,
    private val wantOp: Boolean,
    private val activity: NewsDetailActivity,
    private val position: Int
) : (Boolean)->Unit{
    override fun invoke(p1: Boolean) {
        if (p1) {
            // 服务端确认操作成功，就不用再看数据库接口返回数
            // 据了，自己修改就OK了
            item.likeState = wantOp
            // wantOp true adds one like and false removes one; for example, likeCount 3 with
            // wantOp false gives 2.
            if (wantOp) {
                item.likeCount++
            } else {
                item.likeCount--
            }
            // 防呆
            if (item.likeCount < 0) {
                item.likeCount = 0
            }
            // position must still point to this comment in mCommentAdapter, or a different row is
            // redrawn.
            activity.mCommentAdapter.notifyItemChanged(position)
        } else {
            ToastHelper.showToastRes(R.string.str_operate_failed)
        }
    }
}
