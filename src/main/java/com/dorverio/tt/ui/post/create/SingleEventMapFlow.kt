/*
 * Maps an upstream Either stream to PostStatusAction through SingleEventCollector: each Left goes
 * to viewModel.sendEvent and becomes IdleAction downstream, while Right values pass through.
 */
package com.dorverio.tt.ui.post.create

import app.post.listener.DetailEvent
import app.post.listener.PostStatusAction
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SingleEventMapFlow(
    private val upstream: Flow<Either<DetailEvent, PostStatusAction>>,
    private val viewModel: PostStatusVM
) : Flow<PostStatusAction> {

    override suspend fun collect(collector: FlowCollector<PostStatusAction>) {
        return upstream.collect(SingleEventCollector(collector, viewModel))
    }

}
