/*
 * Adapts a downstream collector so that each recipe click it receives is forwarded as a
 * Left-wrapped event that opens the detail page.
 */
package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import app.recipe.list.state.RecipeListReducer
import app.recipe.list.state.UiEvent
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector

internal class ClickItemResultCollector(
    private val collector: FlowCollector<Either<UiEvent, RecipeListReducer>>
) : FlowCollector<RecipeListEvent> {
    override suspend fun emit(value: RecipeListEvent) {
        // The cast is a precondition: upstream must deliver only ClickRecipeItem events, and any
        // other subtype throws ClassCastException and ends the collection.
        value as RecipeListEvent.ClickRecipeItem
        val uiEvent = UiEvent.ToDetailPage(value.item)
        collector.emit(Either.Left(uiEvent))
    }
}
