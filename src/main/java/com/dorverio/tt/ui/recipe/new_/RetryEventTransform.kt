/*
 * Handles a retry event by feeding a recipe query flow from the view model into the shared result
 * collector.
 */
package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import app.recipe.list.state.RecipeListReducer
import app.recipe.list.state.UiEvent
import arrow.core.Either
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class RetryEventTransform(
    private val vm: RecipeListVM,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Either<UiEvent, RecipeListReducer>>,
        event: RecipeListEvent.RetryEvent
    ) {
        // The event's contents are ignored; retry always passes false, whereas both category
        // transforms pass true to their view model calls.
        return AppUtils.emitAll(collector, vm.queryRecipeFlow(false))
    }
}
