/*
 * Passes only InitialPage actions downstream, typed as InitialPage, and drops every other category
 * action.
 */
package com.dorverio.tt.ui.k29.category

import app.k29.category.CategoryAction
import kotlinx.coroutines.flow.FlowCollector

internal class ToIntentResultInitialPageCollector(
    private val downstream: FlowCollector<CategoryAction.InitialPage>,
) : FlowCollector<CategoryAction> {
    override suspend fun emit(value: CategoryAction) {
        // The is-check smart-casts value for the emit.
        if (value is CategoryAction.InitialPage) {
            downstream.emit(value)
        }
    }
}
