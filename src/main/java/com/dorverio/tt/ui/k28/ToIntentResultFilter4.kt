/*
 * Wraps a source flow so that collecting it yields only ItemClickEvent.ClickAlbumItem values;
 * ToIntentResultFilter4Collector does the filtering.
 */
package com.dorverio.tt.ui.k28

import kotlinx.coroutines.flow.Flow

/**
 * 只向下游发送 ItemClickEvent.ClickAlbumItem 类型的元素
 */
class ToIntentResultFilter4<out T>(
    private val source: Flow<T>
) : kotlinx.coroutines.flow.Flow<T> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<T>) {
        // Every collect call starts a new collection of source, and this class keeps no state
        // between collectors.
        source.collect(
            ToIntentResultFilter4Collector(
                downstream = collector
            )
        )
    }

}
