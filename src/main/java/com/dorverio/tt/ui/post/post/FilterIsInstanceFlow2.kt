/*
 * Each collect runs the upstream flow through FilterIsInstanceFlow2Collector, so only
 * ClickPostEvent values reach the collector.
 */
package com.dorverio.tt.ui.post.post

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceFlow2(val upstream:Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(FilterIsInstanceFlow2Collector(collector))
    }
}
