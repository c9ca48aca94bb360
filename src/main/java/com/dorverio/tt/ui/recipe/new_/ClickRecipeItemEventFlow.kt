package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps only ClickRecipeItem from the shared event stream. If upstream never emits one,
 * collect still runs until upstream completes.
 */
class ClickRecipeItemFlow(private val upstream: Flow<RecipeListEvent>) :
    Flow<RecipeListEvent.ClickRecipeItem> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<RecipeListEvent.ClickRecipeItem>) {
        upstream.collect(object : FlowCollector<RecipeListEvent> {
            override suspend fun emit(value: RecipeListEvent) {
                if (value is RecipeListEvent.ClickRecipeItem) {
                    collector.emit(value)
                }
            }
        })
    }
}
