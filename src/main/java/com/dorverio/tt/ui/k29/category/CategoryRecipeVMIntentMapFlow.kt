/*
 * Turns a CategoryAction flow into a cold flow of Either-wrapped RecipeActions: each collect
 * subscribes to the source anew and passes every element through
 * CategoryRecipeVMIntentMapCollector.
 */
package com.dorverio.tt.ui.k29.category

import app.k29.category.CategoryAction
import app.k29.category.RecipeAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import arrow.core.Either

class CategoryRecipeVMIntentMapFlow(
    private val source: Flow<CategoryAction>
) : Flow<Either<RecipeAction, Nothing>> {
    override suspend fun collect(collector: FlowCollector<Either<RecipeAction, Nothing>>) {
        source.collect(CategoryRecipeVMIntentMapCollector(collector))
    }
}
