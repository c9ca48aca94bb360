/*
 * Narrows an untyped source flow to its FamilyIntent.Init values, with nothing buffered, and each
 * collect call collects the source anew.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the InitIntent values of the source flow.
class InitFlow(private val source: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(object : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // An is-check, so any value of type FamilyIntent.Init or a subtype passes and
                // everything else is discarded.
                if (value is FamilyIntent.Init) {
                    collector.emit(value)
                }
            }
        })
    }
}
