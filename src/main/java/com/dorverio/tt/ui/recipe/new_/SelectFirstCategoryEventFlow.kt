/*
 * Passes through only SelectFirstCategory events from a RecipeListEvent stream and discards the
 * rest.
 */
package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelectFirstCategoryEventFlow(private val upstream: Flow<RecipeListEvent>) :
    Flow<RecipeListEvent.SelectFirstCategory> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<RecipeListEvent.SelectFirstCategory>) {
        // A new anonymous collector wraps the downstream one on every collect call, so two
        // collectors of this flow each start their own upstream collection.
        upstream.collect(object : FlowCollector<RecipeListEvent> {
            override suspend fun emit(value: RecipeListEvent) {
                if (value is RecipeListEvent.SelectFirstCategory) {
                    collector.emit(value)
                }
            }
        })
    }
}
