/*
 * Narrows a category action stream to InitialPage, emitting it typed as InitialPage.
 */
package com.dorverio.tt.ui.k29.category

import app.k29.category.CategoryAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只转发 InitialPage。
 */
internal class SpecialFilterIsInstanceCollector(
    private val downstream: FlowCollector<CategoryAction.InitialPage>,
) : FlowCollector<CategoryAction> {
    /**
     * Any other action is ignored, with no error and no emission.
     */
    override suspend fun emit(value: CategoryAction) {
        if (value is CategoryAction.InitialPage) {
            downstream.emit(value)
        }
    }
}
