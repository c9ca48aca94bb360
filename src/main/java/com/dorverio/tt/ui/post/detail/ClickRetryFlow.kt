/*
 * Filters post-detail intents down to ClickRetry, or, if built from a PostDetailVM, passes its
 * likePostFlow to AppUtils.emitAll; that instance collects nothing, since its upstream is empty.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import com.dorverio.dove.utils.AppUtils

class ClickRetryFlow(private val upstream: Flow<@JvmSuppressWildcards PostDetailIntent>) :
    Flow<PostDetailIntent.ClickRetry> {
    
    override suspend fun collect(collector: FlowCollector<PostDetailIntent.ClickRetry>) {
        upstream.collect {
            if (it is PostDetailIntent.ClickRetry) {
                collector.emit(it)
            }
        }
    }

    private var vm: PostDetailVM? = null

    constructor(vm: PostDetailVM) : this(emptyFlow()) {
        this.vm = vm
    }

    /**
     * vm is set only by the PostDetailVM constructor; with the primary one it stays null and !!
     * throws.
     */
    suspend operator fun invoke(flow: FlowCollector<Any?>, intent: PostDetailIntent.ClickRetry) {
        AppUtils.emitAll(flow, vm!!.likePostFlow)
    }
}
