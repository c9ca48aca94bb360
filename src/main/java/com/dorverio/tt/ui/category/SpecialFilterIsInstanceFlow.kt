package com.dorverio.tt.ui.category

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Typed as Any, so collectors must cast to LoadData themselves.
 */
class SpecialFilterIsInstanceFlow(
    private val upstream: Flow<Any>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(SpecialFilterIsInstanceCollector(collector))
    }
}
