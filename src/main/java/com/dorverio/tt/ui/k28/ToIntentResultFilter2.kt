/*
 * Wraps a source flow so that collecting it yields only ItemClickEvent.ClickMore values;
 * ToIntentResultFilter2Collector does the filtering.
 */
package com.dorverio.tt.ui.k28

import kotlinx.coroutines.flow.Flow

/**
 * 只向下游发送 ItemClickEvent.ClickMore 类型的元素
 */
class ToIntentResultFilter2<out T>(
    private val source: Flow<T>
) : kotlinx.coroutines.flow.Flow<T> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<T>) {
        // Every collect call starts a new collection of source, and this class keeps no state.
        source.collect(
            ToIntentResultFilter2Collector(
                downstream = collector
            )
        )
    }

}
