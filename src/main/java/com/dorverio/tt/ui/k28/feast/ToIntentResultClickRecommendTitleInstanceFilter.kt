/*
 * Keeps only the FeastIntent.ClickRecommendTitle values of a source flow; the output is still
 * typed Any?, so downstream code must cast to use the intent's members.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ToIntentResultClickRecommendTitleInstanceFilter(
    private val source: Flow<Any?>
) : Flow<Any?> {
    public override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(Collector(collector))
    }

    private class Collector(
        private val collector: FlowCollector<Any?>
    ) : FlowCollector<Any?> {
        public override suspend fun emit(value: Any?) {
            // Values that fail the check, including null, are skipped without any signal.
            if (value is FeastIntent.ClickRecommendTitle) {
                collector.emit(value)
            }
        }
    }
}
