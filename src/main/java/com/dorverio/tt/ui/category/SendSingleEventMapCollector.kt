package com.dorverio.tt.ui.category

import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Here Result.Error carries a PageEvent rather than a failure, and every upstream value yields
 * exactly one downstream emission.
 */
class SendSingleEventMapCollector(
    private val downstream: FlowCollector<PageUpdate>,
    private val viewModel: K29VM,
) : FlowCollector<Result<PageEvent, PageUpdate>> {
    override suspend fun emit(value: Result<PageEvent, PageUpdate>) {
        downstream.emit(
            when (value) {
                // Events go to the view model; downstream only gets an empty update for them
                is Result.Error -> {
                    viewModel.sendEvent(value.value)
                    PageUpdate.UpdateNone
                }
                is Result.Success -> value.value
            }
        )
    }
}
