/*
 * Splits an Either stream: Left events go to the view model as one-off events, and Right reducers
 * pass downstream unchanged.
 */
package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListReducer
import app.recipe.list.state.UiEvent
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun sendSingleEvent(viewModel: RecipeListVM, sourceFlow: Flow<Either<UiEvent, RecipeListReducer>>) = flow {
    sourceFlow.collect {
        when (it) {
            is Either.Left -> {
                viewModel.sendEvent(it.value)
                // The no-op reducer keeps one downstream item for each upstream item.
                emit(value = RecipeListReducer.NoopRecipeListReducer)
            }
            is Either.Right -> {
                emit(value = it.value)
            }
        }
    }
}
