package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastEffect
import app.feast.mvi.FeastReducer
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends errors as single events and replaces them with a no-op update downstream.
 */
class SendSingleEventCollector(
    private val downstream: FlowCollector<FeastReducer>,
    private val vm: FeastVM
) : FlowCollector<Result<FeastReducer>> {

    override suspend fun emit(value: Result<FeastReducer>) {
        if (value is Result.Error) {
            // Errors must carry a FeastEffect, or this cast throws before downstream gets
            // anything.
            vm.sendEvent(value.error as FeastEffect)
        }
        // Each upstream item yields exactly one downstream item; an error becomes NoOpUpdate.
        downstream.emit(
            when (value) {
                is Result.Success -> value.data
                is Result.Error -> FeastReducer.NoOpUpdate
            }
        )
    }
}
