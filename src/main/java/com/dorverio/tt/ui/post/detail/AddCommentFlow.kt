/*
 * Turns an AddComment intent into view-model output by picking an action and passing its result,
 * with the collector, to AppUtils.emitAll.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 添加评论，可能是添加评论的不同回复
 */
class AddCommentFlow(private val vm: PostDetailVM) {
    suspend operator fun invoke(flow: FlowCollector<Any?>, intent: PostDetailIntent.AddComment) {
        // With a comment selected on the view model, the text is added as a reply to it; otherwise
        // it becomes a new comment.
        val action = if (vm.selectedComment != null) vm.addReplyAction else vm.addCommentAction
        AppUtils.emitAll(flow, action(intent.text))
    }
}
