/*
 * Filters post-detail intents down to ClickBack, or, if built from a PostDetailVM, passes its
 * deletePostFlow to AppUtils.emitAll; that instance collects nothing, since its upstream is empty.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import com.dorverio.dove.utils.AppUtils

class ClickBackFlow(private val upstream: Flow<@JvmSuppressWildcards PostDetailIntent>) :
    Flow<PostDetailIntent.ClickBack> {

    override suspend fun collect(collector: FlowCollector<PostDetailIntent.ClickBack>) {
        upstream.collect {
            if (it is PostDetailIntent.ClickBack) {
                collector.emit(it)
            }
        }
    }

    private var vm: PostDetailVM? = null

    constructor(vm: PostDetailVM) : this(emptyFlow()) {
        this.vm = vm
    }

    /**
     * Only works on instances from the PostDetailVM constructor; the primary one leaves vm null,
     * so !! throws.
     */
    suspend operator fun invoke(flow: FlowCollector<Any?>, intent: PostDetailIntent.ClickBack) {
        AppUtils.emitAll(flow, vm!!.deletePostFlow)
    }
}
