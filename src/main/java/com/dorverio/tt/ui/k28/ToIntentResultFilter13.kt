/*
 * Wraps a source flow so that collecting it yields only ItemClickEvent.ClickSearch values;
 * ToIntentResultFilter13Collector does the filtering.
 */
package com.dorverio.tt.ui.k28

import kotlinx.coroutines.flow.Flow

/**
 * 只向下游发送 ItemClickEvent.ClickSearch 类型的元素
 */
class ToIntentResultFilter13<out T>(
    private val source: Flow<T>
) : kotlinx.coroutines.flow.Flow<T> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<T>) {
        // Every collect call starts a new collection of source, and this class keeps no state
        // between collectors.
        source.collect(
            ToIntentResultFilter13Collector(
                downstream = collector
            )
        )
    }

}
