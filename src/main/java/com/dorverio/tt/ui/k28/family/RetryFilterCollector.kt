/*
 * Passes Retry intents, smart-cast, to the narrower downstream collector and silently drops every
 * other intent.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyIntent
import kotlinx.coroutines.flow.FlowCollector

class RetryFilterCollector(private val downstream: FlowCollector<FamilyIntent.Retry>) : FlowCollector<FamilyIntent> {
    override suspend fun emit(value: FamilyIntent) {
        if (value is FamilyIntent.Retry) {
            downstream.emit(value)
        }
    }
}
