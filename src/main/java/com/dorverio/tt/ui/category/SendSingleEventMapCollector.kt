package com.dorverio.tt.ui.category

import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector

/**
 * Here Either.Left carries a PageEvent rather than a failure, and every upstream value yields
 * exactly one downstream emission.
 */
class SendSingleEventMapCollector(
    private val downstream: FlowCollector<PageUpdate>,
    private val viewModel: K29VM,
) : FlowCollector<Either<PageEvent, PageUpdate>> {
    override suspend fun emit(value: Either<PageEvent, PageUpdate>) {
        downstream.emit(
            when (value) {
                // Events go to the view model; downstream only gets an empty update for them
                is Either.Left -> {
                    viewModel.sendEvent(value.value)
                    PageUpdate.UpdateNone
                }
                is Either.Right -> value.value
            }
        )
    }
}
