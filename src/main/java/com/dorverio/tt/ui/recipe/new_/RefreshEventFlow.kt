/*
 * Forwards only RefreshEvent values from a RecipeListEvent stream, in the order upstream emits
 * them.
 */
package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshEventFlow(private val upstream: Flow<RecipeListEvent>) :
    Flow<RecipeListEvent.RefreshEvent> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<RecipeListEvent.RefreshEvent>) {
        upstream.collect(object : FlowCollector<RecipeListEvent> {
            override suspend fun emit(value: RecipeListEvent) {
                // Any other event is skipped, so downstream may see nothing for a long time, yet
                // collect keeps running until upstream completes.
                if (value is RecipeListEvent.RefreshEvent) {
                    collector.emit(value)
                }
            }
        })
    }
}
