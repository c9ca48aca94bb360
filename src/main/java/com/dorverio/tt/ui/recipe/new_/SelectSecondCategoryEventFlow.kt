/*
 * Narrows a RecipeListEvent stream to SelectSecondCategory events and leaves the upstream's timing
 * and completion as they are.
 */
package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelectSecondCategoryEventFlow(private val upstream: Flow<RecipeListEvent>) :
    Flow<RecipeListEvent.SelectSecondCategory> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<RecipeListEvent.SelectSecondCategory>) {
        upstream.collect(object : FlowCollector<RecipeListEvent> {
            override suspend fun emit(value: RecipeListEvent) {
                // The type check is the only filter, so repeated events all pass; if none arrive,
                // collect emits nothing and returns once upstream completes.
                if (value is RecipeListEvent.SelectSecondCategory) {
                    collector.emit(value)
                }
            }
        })
    }
}
