/*
 * Handles a ClickRefresh intent by running the view model's comment query and handing its result
 * to AppUtils.emitAll.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 刷新评论
 */
class RefreshCommentsFlow(private val vm: PostDetailVM) {
    suspend operator fun invoke(flow: FlowCollector<Any?>, intent: PostDetailIntent.ClickRefresh) {
        // Always passes false; nothing from the intent is used.
        AppUtils.emitAll(flow, vm.queryCommentAction(false))
    }
}
