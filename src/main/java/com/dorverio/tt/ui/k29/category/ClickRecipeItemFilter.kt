/*
 * Narrows an untyped action stream to recipe-item clicks; each collect call re-collects the
 * upstream and forwards matching values in order.
 */
package com.dorverio.tt.ui.k29.category

import app.k29.category.CategoryAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClickRecipeItemFilter(private val upstream: Flow<Any?>) :
    Flow<CategoryAction.ClickRecipeItem> {
    override suspend fun collect(collector: FlowCollector<CategoryAction.ClickRecipeItem>) {
        // Nulls and all other actions are dropped.
        upstream.collect { action ->
            if (action is CategoryAction.ClickRecipeItem) {
                collector.emit(action)
            }
        }
    }
}
