/*
 * Filters a source flow down to its FeastIntent.RefreshIntent values; each collect call wraps the
 * downstream collector in a fresh Collector that forwards matches.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ToIntentResultRefreshInstanceFilter(
    private val source: Flow<Any?>
) : Flow<Any?> {
    public override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(Collector(collector))
    }

    private class Collector(
        private val collector: FlowCollector<Any?>
    ) : FlowCollector<Any?> {
        public override suspend fun emit(value: Any?) {
            // Null and other intents fail this check and never reach downstream.
            if (value is FeastIntent.RefreshIntent) {
                collector.emit(value)
            }
        }
    }
}
