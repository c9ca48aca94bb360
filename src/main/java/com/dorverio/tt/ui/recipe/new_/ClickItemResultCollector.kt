package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import app.recipe.list.state.UiEvent
import app.result.Result2
import kotlinx.coroutines.flow.FlowCollector

internal class ClickItemResultCollector(
    private val collector: FlowCollector<Result2<UiEvent>>
) : FlowCollector<RecipeListEvent> {
    override suspend fun emit(value: RecipeListEvent) {
        // Unchecked cast: any event other than ClickRecipeItemEvent throws ClassCastException, so
        // upstream must carry click events only.
        value as RecipeListEvent.ClickRecipeItemEvent
        val uiEvent = UiEvent.ToDetailEvent(value.item)
        collector.emit(Result2.Error(uiEvent))
    }
}
