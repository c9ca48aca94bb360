/*
 * Narrows a RecipeListEvent stream to its Initial events, and each collect call starts its own
 * collection of upstream.
 */
package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitialEventFlow(private val upstream: Flow<RecipeListEvent>) :
    Flow<RecipeListEvent.Initial> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<RecipeListEvent.Initial>) {
        upstream.collect(object : FlowCollector<RecipeListEvent> {
            override suspend fun emit(value: RecipeListEvent) {
                // Other event types are dropped silently, and the smart cast lets value go to the
                // typed collector.
                if (value is RecipeListEvent.Initial) {
                    collector.emit(value)
                }
            }
        })
    }
}
