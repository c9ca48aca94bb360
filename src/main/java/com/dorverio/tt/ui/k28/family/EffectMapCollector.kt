package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyEffect
import app.family.mvi.FamilyUpdate
import common.result.Outcome
import kotlinx.coroutines.flow.FlowCollector

class EffectMapCollector(
    private val downstream: FlowCollector<FamilyUpdate>,
    private val viewModel: FamilyVM
) : FlowCollector<Outcome<Any>> {
    /**
     * A Success bean must be a FamilyUpdate and an Error bean a FamilyEffect. Otherwise the cast
     * throws ClassCastException.
     */
    override suspend fun emit(value: Outcome<Any>) {
        downstream.emit(
            when (value) {
                is Outcome.Success -> value.bean as FamilyUpdate

                // Errors are sent as one-off effects and map to no state change
                is Outcome.Error -> {
                    viewModel.sendEvent(value.bean as FamilyEffect)
                    // Keeps one downstream emission per upstream value.
                    FamilyUpdate.NoUpdate
                }
            }
        )
    }

}
