/*
 * Forwards each load-more intent downstream only while the view model's current state is not
 * loading, so intents arriving during a load are dropped rather than queued.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastIntent
import kotlinx.coroutines.flow.FlowCollector

class LoadMoreFilterCollector(
    private val downstream: FlowCollector<FeastIntent.LoadMoreIntent>,
    private val vm: FeastVM
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        value as FeastIntent.LoadMoreIntent
        if (!vm.states.value.loading) {
            downstream.emit(value)
        }
    }
}
