/*
 * Narrows a source flow to FamilyIntent.Init values with the same test InitFlow uses, so both pass
 * the same values from one source.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the InitIntent values of the source flow.
class SpecialInitFlow(private val source: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(object : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                if (value is FamilyIntent.Init) {
                    // Emission and the source's own work share the collecting coroutine.
                    collector.emit(value)
                }
            }
        })
    }
}
