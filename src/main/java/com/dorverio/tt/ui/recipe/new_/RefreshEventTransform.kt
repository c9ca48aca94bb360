/*
 * Handles a refresh event by feeding the view model's refresh flow into the shared result
 * collector.
 */
package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import app.recipe.list.state.RecipeListReducer
import app.recipe.list.state.UiEvent
import arrow.core.Either
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class RefreshEventTransform(
    private val vm: RecipeListVM,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Either<UiEvent, RecipeListReducer>>,
        event: RecipeListEvent.RefreshEvent
    ) {
        // Nothing from the event is read here, so every refresh makes the same vm.refreshFlow
        // call.
        return AppUtils.emitAll(collector, vm.refreshFlow())
    }
}
