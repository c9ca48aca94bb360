/*
 * Passes only RefreshAction items downstream, typed as RefreshAction, and drops every other
 * category action.
 */
package com.dorverio.tt.ui.k29.category

import app.k29.category.CategoryAction
import kotlinx.coroutines.flow.FlowCollector

internal class ToIntentResultRefreshCollector(
    private val downstream: FlowCollector<CategoryAction.RefreshAction>,
) : FlowCollector<CategoryAction> {
    override suspend fun emit(value: CategoryAction) {
        // The is-check smart-casts value for the emit.
        if (value is CategoryAction.RefreshAction) {
            downstream.emit(value)
        }
    }
}
