/*
 * Passes ClickRecipeItem intents, smart-cast, to the narrower downstream collector and silently
 * drops every other intent type.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyIntent
import kotlinx.coroutines.flow.FlowCollector

class ClickRecipeItemFilterCollector(private val downstream: FlowCollector<FamilyIntent.ClickRecipeItem>) : FlowCollector<FamilyIntent> {
    override suspend fun emit(value: FamilyIntent) {
        if (value is FamilyIntent.ClickRecipeItem) {
            downstream.emit(value)
        }
    }
}
