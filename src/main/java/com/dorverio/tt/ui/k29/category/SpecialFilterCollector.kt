/*
 * Forwards every category action downstream except InitialPage, which is dropped.
 */
package com.dorverio.tt.ui.k29.category

import app.k29.category.CategoryAction
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialFilterCollector(
    private val downstream: FlowCollector<CategoryAction>,
) : FlowCollector<CategoryAction> {
    override suspend fun emit(value: CategoryAction) {
        // Returning early skips the emit, so InitialPage never reaches downstream.
        if (value is CategoryAction.InitialPage) {
            return
        }
        downstream.emit(value)
    }
}
