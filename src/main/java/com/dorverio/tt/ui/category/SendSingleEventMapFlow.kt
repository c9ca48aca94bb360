/*
 * Wraps a flow of Either results so that, on each collect, SendSingleEventMapCollector sends Left
 * events to the view model and emits Right updates downstream.
 */
package com.dorverio.tt.ui.category

import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SendSingleEventMapFlow(
    private val upstream: Flow<Either<PageEvent, PageUpdate>>,
    private val viewModel: K29VM,
) : Flow<PageUpdate> {
    override suspend fun collect(collector: FlowCollector<PageUpdate>) {
        upstream.collect(SendSingleEventMapCollector(collector, viewModel))
    }
}
