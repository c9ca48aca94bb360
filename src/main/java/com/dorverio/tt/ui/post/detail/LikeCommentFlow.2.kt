package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import com.dorverio.dove.utils.AesUtil
import kotlinx.coroutines.flow.FlowCollector

class LikeCommentFlow(private val vm: PostDetailVM) {
    /**
     * Liking passes the whole comment, unlike reporting, which passes only its id.
     */
    suspend operator fun invoke(flow: FlowCollector<Any?>, intent: PostDetailIntent.LikeComment) {
        AesUtil.emitAll(flow, vm.likeCommentAction(intent.comment))
    }
}
