/*
 * Forwards every FamilyIntent downstream except Init, which is dropped silently.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyIntent
import kotlinx.coroutines.flow.FlowCollector

class IntentFilterCollector(
    private val downstream: FlowCollector<FamilyIntent>
) : FlowCollector<FamilyIntent> {
    override suspend fun emit(value: FamilyIntent) {
        // The Init branch only yields null, so nothing is emitted for it.
        when (value) {

            is FamilyIntent.Init -> null

            else -> downstream.emit(value)
        }
    }

}
