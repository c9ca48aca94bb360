package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class RevokePostFlatMap(private val vm: PostDetailVM) {

    /**
     * Builds the revoke action for intent.postDto and passes that flow, with collector, to
     * AppUtils.emitAll.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        intent: PostDetailIntent.RevokePost
    ) {
        val f = vm.revokePostAction(intent.postDto)
        AppUtils.emitAll(collector, f)
    }

}
