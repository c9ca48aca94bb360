/*
 * Turns a flow of Either values into a flow of reducers for the post detail view model. Right
 * values pass straight through as reducers, while Left values are sent to the view model as
 * one-off events.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailEvent
import app.post.detail.mvi.PostDetailReducer
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SendSingleEventFlow(
        private val viewModel: PostDetailVM,
        private val upstream: Flow<Either<Any, Any>>
) : Flow<PostDetailReducer> {

    override suspend fun collect(collector: FlowCollector<PostDetailReducer>) = upstream.collect {
        // Right values must be PostDetailReducer instances, and any other type throws
        // ClassCastException here.
        val osr: PostDetailReducer = when (it) {
            is Either.Right -> it.value as PostDetailReducer
            is Either.Left -> {
                //TODO 可以在这里统一处理各种Event
                val event = it.value as PostDetailEvent
                viewModel.sendEvent(it.value as PostDetailEvent)
                // ResetReducer is emitted in place of each event, so every upstream item still
                // yields exactly one reducer.
                PostDetailReducer.ResetReducer
            }
        }
        collector.emit(osr)
    }
}
