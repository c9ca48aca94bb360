/*
 * Flow wrapper that applies SpecialFilterCollector to upstream, so its collectors see every action
 * except InitialPage.
 */
package com.dorverio.tt.ui.k29.category

import app.k29.category.CategoryAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 丢弃 InitialPage，其余 action 原样下发。
 */
internal class SpecialFilterFlow(
    private val upstream: Flow<CategoryAction>,
) : Flow<CategoryAction> {

    /**
     * Upstream is collected lazily, once per call to collect.
     */
    override suspend fun collect(collector: FlowCollector<CategoryAction>) {
        val downstream: SpecialFilterCollector = SpecialFilterCollector(collector)
        upstream.collect(downstream)
    }
}
