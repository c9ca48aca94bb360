/*
 * Handles selection of a first-level category by feeding the matching view model flow into the
 * shared result collector.
 */
package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import app.recipe.list.state.RecipeListReducer
import app.recipe.list.state.UiEvent
import arrow.core.Either
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class SelectFirstCategoryTransform(
    private val vm: RecipeListVM,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Either<UiEvent, RecipeListReducer>>,
        event: RecipeListEvent.SelectFirstCategory
    ) {
        // The category from the event is passed on with a fixed true flag; RecipeListVM decides
        // what that flag controls.
        return AppUtils.emitAll(collector, vm.selectFirstCategory(true, event.category))
    }
}
