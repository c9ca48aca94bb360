/*
 * Filters a RecipeListEvent stream down to RetryEvent values and discards every other event type.
 */
package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RetryEventFlow(private val upstream: Flow<RecipeListEvent>) :
    Flow<RecipeListEvent.RetryEvent> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<RecipeListEvent.RetryEvent>) {
        upstream.collect(object : FlowCollector<RecipeListEvent> {
            override suspend fun emit(value: RecipeListEvent) {
                // The upstream emission stays suspended until downstream handles the event, and an
                // exception thrown downstream ends the upstream collection.
                if (value is RecipeListEvent.RetryEvent) {
                    collector.emit(value)
                }
            }
        })
    }
}
