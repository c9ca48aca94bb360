/*
 * Flow wrapper that yields only RefreshAction items from upstream through
 * ToIntentResultRefreshCollector.
 */
package com.dorverio.tt.ui.k29.category

import app.k29.category.CategoryAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ToIntentResultRefreshFlow(
    private val upstream: Flow<CategoryAction>,
) : Flow<CategoryAction.RefreshAction> {

    /**
     * Every collect runs upstream again, and filtering happens per item as each one is emitted.
     */
    override suspend fun collect(collector: FlowCollector<CategoryAction.RefreshAction>) {
        val downstream: ToIntentResultRefreshCollector = ToIntentResultRefreshCollector(collector)
        upstream.collect(downstream)
    }
}
