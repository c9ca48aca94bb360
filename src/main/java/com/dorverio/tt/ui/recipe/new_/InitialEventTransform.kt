/*
 * Handles the initial recipe list event by feeding the view model's init flow into the shared
 * result collector.
 */
package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import app.recipe.list.state.RecipeListReducer
import app.recipe.list.state.UiEvent
import arrow.core.Either
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class InitialEventTransform(
    private val vm: RecipeListVM,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Either<UiEvent, RecipeListReducer>>,
        event: RecipeListEvent.Initial
    ) {
        // A null categoryId becomes an empty string through orEmpty, while parentId is passed on
        // unchanged.
        return AppUtils.emitAll(collector, vm.initFlow(event.categoryId.orEmpty(), event.parentId))
    }
}
