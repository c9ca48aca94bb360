/*
 * Passes UpdateCustomSelect intents, smart-cast, to the narrower downstream collector and silently
 * drops every other intent type.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyIntent
import kotlinx.coroutines.flow.FlowCollector

class UpdateCustomSelectFilterCollector(private val downstream: FlowCollector<FamilyIntent.UpdateCustomSelect>) : FlowCollector<FamilyIntent> {
    override suspend fun emit(value: FamilyIntent) {
        if (value is FamilyIntent.UpdateCustomSelect) {
            downstream.emit(value)
        }
    }
}
