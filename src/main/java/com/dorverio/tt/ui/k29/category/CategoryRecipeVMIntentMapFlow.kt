package com.dorverio.tt.ui.k29.category

import app.k29.category.CategoryAction
import app.k29.category.RecipeAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lib.result.Result2

class CategoryRecipeVMIntentMapFlow(
    private val source: Flow<CategoryAction>
) : Flow<Result2<RecipeAction>> {
    override suspend fun collect(collector: FlowCollector<Result2<RecipeAction>>) {
        // Each collect starts a new collection of source, so every collector gets its own mapped
        // stream.
        source.collect(CategoryRecipeVMIntentMapCollector(collector))
    }
}
