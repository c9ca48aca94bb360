/*
 * Turns an Either stream into plain FamilyUpdate values: Right values pass straight through, and
 * each Left value is sent to the view model as an event.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyEffect
import app.family.mvi.FamilyUpdate
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector

class EffectMapCollector(
    private val downstream: FlowCollector<FamilyUpdate>,
    private val viewModel: FamilyVM
) : FlowCollector<Either<Any, Any>> {
    override suspend fun emit(value: Either<Any, Any>) {
        // The as casts throw ClassCastException when a Right is not a FamilyUpdate or a Left is
        // not a FamilyEffect.
        downstream.emit(
            when (value) {
                is Either.Right -> value.value as FamilyUpdate

                // Errors are sent as one-off effects and map to no state change
                is Either.Left -> {
                    viewModel.sendEvent(value.value as FamilyEffect)
                    // NoUpdate keeps exactly one downstream emission per upstream value.
                    FamilyUpdate.NoUpdate
                }
            }
        )
    }

}
