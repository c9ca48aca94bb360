/*
 * Views a source flow as a flow of FeastIntent.LoadMoreIntent by collecting it through a
 * LoadMoreFilterCollector built from the downstream collector and the view model.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ToIntentResultLoadMoreFilter(
    private val source: Flow<Any?>,
    private val viewModel: FeastVM
) : Flow<FeastIntent.LoadMoreIntent> {
    public override suspend fun collect(collector: FlowCollector<FeastIntent.LoadMoreIntent>) {
        // A new LoadMoreFilterCollector is made per collect, so each collection starts fresh.
        source.collect(LoadMoreFilterCollector(collector, viewModel))
    }
}
