/*
 * Narrows an untyped source flow to its FamilyIntent.Refresh values, in order, and each collect
 * call collects the source anew.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the RefreshIntent values of the source flow.
class RefreshFlow(private val source: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(object : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // Values of any other type are skipped without ending collection, so the source
                // keeps running.
                if (value is FamilyIntent.Refresh) {
                    collector.emit(value)
                }
            }
        })
    }
}
