package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps only ClickRecipeItemEvent from the shared event stream. If upstream never emits one,
 * collect still runs until upstream completes.
 */
class ClickRecipeItemEventFlow(private val upstream: Flow<RecipeListEvent>) :
    Flow<RecipeListEvent.ClickRecipeItemEvent> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<RecipeListEvent.ClickRecipeItemEvent>) {
        upstream.collect(object : FlowCollector<RecipeListEvent> {
            override suspend fun emit(value: RecipeListEvent) {
                if (value is RecipeListEvent.ClickRecipeItemEvent) {
                    collector.emit(value)
                }
            }
        })
    }
}
