/*
 * Wraps a source flow so that collecting it yields only ItemClickEvent.ClickRetry values;
 * ToIntentResultFilter5Collector does the filtering.
 */
package com.dorverio.tt.ui.k28

import kotlinx.coroutines.flow.Flow

/**
 * 只向下游发送 ItemClickEvent.ClickRetry 类型的元素
 */
class ToIntentResultFilter5<out T>(
    private val source: Flow<T>
) : kotlinx.coroutines.flow.Flow<T> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<T>) {
        // Every collect call starts a new collection of source, and this class keeps no state.
        source.collect(
            ToIntentResultFilter5Collector(
                downstream = collector
            )
        )
    }

}
