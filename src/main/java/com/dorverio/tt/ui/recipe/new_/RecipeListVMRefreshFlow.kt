package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListReducer
import common.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Always queries with refresh set to true and re-emits every result unchanged, errors included.
 */
suspend fun FlowCollector<Result<RecipeListReducer>>.refreshFlow(
    viewModel: RecipeListVM,
) {
    viewModel.queryRecipeFlow(true).collect { result ->
        emit(result)
    }
}
