/*
 * Handles a ReportReply intent by running the view model's report action and handing its result to
 * AppUtils.emitAll.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 举报帖子评论的回复
 */
// suspend 可以让当前执行的 coroutine 挂起
class ReportReplyFlow(private val vm: PostDetailVM) {
    suspend operator fun invoke(flow: FlowCollector<Any?>, intent: PostDetailIntent.ReportReply) {
        // Replies go through the same report action as comments and are identified only by their
        // id.
        AppUtils.emitAll(flow, vm.reportCommentAction(intent.reply.id))
    }
}
