package com.dorverio.tt.ui.post.post

import f.a.a_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every upstream element must be an EmptyPostEvent, or collection fails.
 */
class MapEmptyToResult(val upstream:Flow<Any>) : Flow<a_2<*>> {
    override suspend fun collect(collector: FlowCollector<a_2<*>>) = upstream.collect(MapEmptyToResultCollector(collector))
}
