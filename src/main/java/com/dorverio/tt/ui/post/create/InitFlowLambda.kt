/*
 * Hands the collector and the flow built by vm.queryPostFlowFactory(true) to AppUtils.emitAll; the
 * class keeps no state of its own.
 */
package com.dorverio.tt.ui.post.create

import app.post.listener.DetailEvent
import app.post.listener.PostStatusAction
import arrow.core.Either
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class InitFlowLambda(private val vm: PostStatusVM) {

    suspend operator fun invoke(collector: FlowCollector<Either<DetailEvent, PostStatusAction>>) {
        AppUtils.emitAll(collector, vm.queryPostFlowFactory(true))
    }
}
