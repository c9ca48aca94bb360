/*
 * Each collect runs the upstream flow through a FilterIsInstanceFlow1Collector before any value
 * reaches the given collector.
 */
package com.dorverio.tt.ui.post.post

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceFlow1(val upstream:Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(FilterIsInstanceFlow1Collector(collector))
    }
}
