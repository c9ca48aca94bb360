/*
 * Forwards each result of the view model's recipe query into the calling collector, in order, with
 * the refresh flag always set to true.
 */
package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListReducer
import app.recipe.list.state.UiEvent
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Either<UiEvent, RecipeListReducer>>.refreshFlow(
    viewModel: RecipeListVM,
) {
    viewModel.queryRecipeFlow(true).collect { result ->
        emit(result)
    }
}
