/*
 * Handles selection of a second-level category by feeding the matching view model flow into the
 * shared result collector.
 */
package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import app.recipe.list.state.RecipeListReducer
import app.recipe.list.state.UiEvent
import arrow.core.Either
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class SelectSecondCategoryTransform(
    private val vm: RecipeListVM,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Either<UiEvent, RecipeListReducer>>,
        event: RecipeListEvent.SelectSecondCategory
    ) {
        // This mirrors the first-category transform: the event's category goes to the view model
        // along with a fixed true flag.
        return AppUtils.emitAll(collector, vm.selectSecondCategory(true, event.category))
    }
}
