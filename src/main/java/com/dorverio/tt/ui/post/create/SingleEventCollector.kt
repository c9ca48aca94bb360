package com.dorverio.tt.ui.post.create

import app.post.listener.DetailEvent
import app.post.listener.PostStatusAction
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

class SingleEventCollector(
    private val downstream: FlowCollector<PostStatusAction>,
    private val viewModel: PostStatusVM
) : FlowCollector<Result<DetailEvent, PostStatusAction>> {

    // Errors go out as single events; the action stream gets an idle action in their place
    override suspend fun emit(value: Result<DetailEvent, PostStatusAction>) {
        // The error event is sent before the idle action is emitted.
        when (value) {
            is Result.Error -> viewModel.sendEvent(value.error)
            is Result.Success -> Unit
        }
        // Each upstream value yields exactly one action, so an error does not end the stream.
        val action = when (value) {
            is Result.Success -> value.data
            is Result.Error -> PostStatusAction.IdleAction
        }
        downstream.emit(action)
    }

}
