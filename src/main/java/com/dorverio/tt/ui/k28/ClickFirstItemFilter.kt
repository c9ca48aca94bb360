/*
 * Wraps a flow so that only ItemClickEvent.ClickFirstItem values ever reach the downstream
 * collector.
 */
package com.dorverio.tt.ui.k28

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClickFirstItemFilter(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) =
        upstream.collect(ClickFirstItemFilterCollector(collector))
}
