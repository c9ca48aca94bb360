/*
 * Passes Back intents, smart-cast, to the narrower downstream collector and silently drops every
 * other intent.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyIntent
import kotlinx.coroutines.flow.FlowCollector

class BackFilterCollector(private val downstream: FlowCollector<FamilyIntent.Back>) : FlowCollector<FamilyIntent> {
    override suspend fun emit(value: FamilyIntent) {
        if (value is FamilyIntent.Back) {
            downstream.emit(value)
        }
    }
}
