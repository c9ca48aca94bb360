/*
 * Narrows an untyped action stream to category-item clicks; each collect call re-collects the
 * upstream and forwards matching values in order.
 */
package com.dorverio.tt.ui.k29.category

import app.k29.category.CategoryAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClickCategoryItemFilter(private val upstream: Flow<Any?>) :
    Flow<CategoryAction.ClickCategoryItem> {
    override suspend fun collect(collector: FlowCollector<CategoryAction.ClickCategoryItem>) {
        // Nulls and all other actions are dropped.
        upstream.collect { action ->
            if (action is CategoryAction.ClickCategoryItem) {
                collector.emit(action)
            }
        }
    }
}
