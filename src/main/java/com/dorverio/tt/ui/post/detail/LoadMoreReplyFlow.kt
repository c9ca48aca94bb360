/*
 * Handles a ClickLoadMoreReply intent by running the view model's reply query for the clicked
 * comment and handing its result to AppUtils.emitAll.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class LoadMoreReplyFlow(private val vm: PostDetailVM) {
    suspend operator fun invoke(flow: FlowCollector<Any?>, intent: PostDetailIntent.ClickLoadMoreReply) {
        AppUtils.emitAll(flow, vm.queryReplyAction(intent.comment))
    }
}
