package com.dorverio.tt.ui.post.create

import app.post.listener.DetailEvent
import app.post.listener.PostStatusAction
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector

class SingleEventCollector(
    private val downstream: FlowCollector<PostStatusAction>,
    private val viewModel: PostStatusVM
) : FlowCollector<Either<DetailEvent, PostStatusAction>> {

    // Errors go out as single events; the action stream gets an idle action in their place
    override suspend fun emit(value: Either<DetailEvent, PostStatusAction>) {
        // The error event is sent before the idle action is emitted.
        when (value) {
            is Either.Left -> viewModel.sendEvent(value.value)
            is Either.Right -> Unit
        }
        // Each upstream value yields exactly one action, so an error does not end the stream.
        val action = when (value) {
            is Either.Right -> value.value
            is Either.Left -> PostStatusAction.IdleAction
        }
        downstream.emit(action)
    }

}
