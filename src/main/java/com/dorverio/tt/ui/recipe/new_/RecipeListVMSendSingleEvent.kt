package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListReducer
import common.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun sendSingleEvent(viewModel: RecipeListVM, sourceFlow: Flow<Result<RecipeListReducer>>) = flow {
    sourceFlow.collect {
        when (it) {
            is Result.Error -> {
                // An error becomes a view-model event, and a Noop is emitted so each source item
                // still yields one reducer.
                viewModel.sendEvent(it.value)
                emit(value = RecipeListReducer.NoopRecipeListReducer)
            }
            is Result.Success -> {
                emit(value = it.value)
            }
        }
    }
}
