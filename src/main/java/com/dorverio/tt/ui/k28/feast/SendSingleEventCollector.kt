/*
 * Unwraps Either results for a reducer stream, so downstream receives exactly one reducer per
 * upstream value.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastEffect
import app.feast.mvi.FeastReducer
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends errors as single events and replaces them with a no-op update downstream.
 */
class SendSingleEventCollector(
    private val downstream: FlowCollector<FeastReducer>,
    private val vm: FeastVM
) : FlowCollector<Either<Any, FeastReducer>> {

    override suspend fun emit(value: Either<Any, FeastReducer>) {
        if (value is Either.Left) {
            // The cast requires every Left payload to be a FeastEffect, and sendEvent runs before
            // the downstream emit.
            vm.sendEvent(value.value as FeastEffect)
        }
        downstream.emit(
            when (value) {
                is Either.Right -> value.value
                is Either.Left -> FeastReducer.NoOpUpdate
            }
        )
    }
}
