package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class DeleteReplyFlatMap(private val vm: PostDetailVM) {

    /**
     * Each DeleteReply intent builds a new deleteReplyAction flow for its reply, handed to
     * AppUtils.emitAll.
     */
    suspend operator fun invoke(
        collector: FlowCollector<@JvmSuppressWildcards Any?>,
        intent: PostDetailIntent.DeleteReply
    ) {
        val f = vm.deleteReplyAction(intent.reply)
        AppUtils.emitAll(collector, f)
    }

}
