/*
 * Toggles the like on a comment in the popup. A logged-out user is sent to logout(false) and
 * nothing is requested. Otherwise doCollect runs, and on success the comment is updated locally
 * and its popup row is redrawn.
 */
package com.dorverio.tt.ui.group.news

import app.util.ToastHelper
import app.util.UserSession

import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.CommentBean

class ShowCommentPopupLikeCallback(
    private val activity: NewsDetailActivity
) : (Int, CommentBean)->Unit{

    override fun invoke(position: Int, p2: CommentBean) {
        if (!UserSession.isLoggedIn()) {
            activity.logout(false)
            return
        }
        // wantOp is fixed before the request, so the local change matches what was asked; for
        // example, likeState false with likeCount 4 becomes true with 5.
        val wantOp = !p2.likeState
        activity.mCommentVm.doCollect(p2.id ?: "", 3, 1, wantOp) {
            if (it) {
                // 服务端确认操作成功，就不用再看数据库接口返回数据
                // 了，自己修改就OK了
                p2.likeState = wantOp
                if (wantOp) {
                    p2.likeCount++
                } else {
                    p2.likeCount--
                }
                if (p2.likeCount < 0) {
                    p2.likeCount = 0
                }
                activity.mCommentPopup.mCommentAdapter.notifyItemChanged(position)
            } else {
                ToastHelper.showToastRes(R.string.str_operate_failed)
            }
        }
    }
}
