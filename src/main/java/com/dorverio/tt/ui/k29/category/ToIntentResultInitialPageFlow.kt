/*
 * Flow wrapper that filters upstream category actions down to InitialPage using
 * ToIntentResultInitialPageCollector.
 */
package com.dorverio.tt.ui.k29.category

import app.k29.category.CategoryAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只转发 InitialPage。
 */
internal class ToIntentResultInitialPageFlow(
    private val upstream: Flow<CategoryAction>,
) : Flow<CategoryAction.InitialPage> {

    /**
     * Upstream collection starts here and ends when upstream completes or the collector throws.
     */
    override suspend fun collect(collector: FlowCollector<CategoryAction.InitialPage>) {
        val downstream: ToIntentResultInitialPageCollector = ToIntentResultInitialPageCollector(collector)
        upstream.collect(downstream)
    }
}
