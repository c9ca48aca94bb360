/*
 * Presents an upstream of recipe list events as a flow of Either results, with the mapping done by
 * ClickItemResultCollector.
 */
package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import app.recipe.list.state.RecipeListReducer
import app.recipe.list.state.UiEvent
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Turns each recipe item click into a wrapped to-detail UI event.
internal class ClickItemResultFlow(
    private val upstream: Flow<RecipeListEvent>
) : Flow<Either<UiEvent, RecipeListReducer>> {
    override suspend fun collect(collector: FlowCollector<Either<UiEvent, RecipeListReducer>>) {
        // Each collect call re-collects the upstream through a fresh ClickItemResultCollector that
        // wraps the given collector, and it suspends until the upstream completes.
        return upstream.collect(ClickItemResultCollector(collector))
    }
}
