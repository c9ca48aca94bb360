/*
 * Flow wrapper that yields only InitialPage actions from upstream through
 * SpecialFilterIsInstanceCollector, the reverse of SpecialFilterFlow.
 */
package com.dorverio.tt.ui.k29.category

import app.k29.category.CategoryAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialFilterIsInstanceFlow(
    private val upstream: Flow<CategoryAction>,
) : Flow<CategoryAction.InitialPage> {

    /**
     * Each collect starts a new upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<CategoryAction.InitialPage>) {
        val downstream: SpecialFilterIsInstanceCollector = SpecialFilterIsInstanceCollector(collector)
        upstream.collect(downstream)
    }
}
