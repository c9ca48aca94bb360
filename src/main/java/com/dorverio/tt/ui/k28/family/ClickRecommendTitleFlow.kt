/*
 * Narrows an untyped source flow to its FamilyIntent.ClickRecommendTitle values, keeping their
 * order and dropping every other value.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the ClickRecommendTitleIntent values of the source flow.
class ClickRecommendTitleFlow(private val source: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(object : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                if (value is FamilyIntent.ClickRecommendTitle) {
                    // Runs in the collecting coroutine, so the source waits until this emit
                    // returns before producing more.
                    collector.emit(value)
                }
            }
        })
    }
}
