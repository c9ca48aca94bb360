/*
 * Narrows an untyped source flow to its FamilyIntent.ClickCustomTitle values, in order, and each
 * collect call collects the source anew.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the ClickCustomTitleIntent values of the source flow.
class ClickCustomTitleFlow(private val source: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(object : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                if (value is FamilyIntent.ClickCustomTitle) {
                    // Suspends until the downstream collector returns, so a slow consumer holds
                    // back the source.
                    collector.emit(value)
                }
            }
        })
    }
}
