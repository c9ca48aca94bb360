/*
 * Adapts a flow of Either results into a flow of reducers; each collection wraps the collector in
 * a new SendSingleEventCollector that passes Left effects to vm.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastReducer
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SendSingleEventFlow(
    private val upstream: Flow<Either<Any, FeastReducer>>,
    private val vm: FeastVM
) : Flow<FeastReducer> {

    override suspend fun collect(
        collector: FlowCollector<FeastReducer>
    ) {
        upstream.collect(SendSingleEventCollector(collector, vm))
    }

}
