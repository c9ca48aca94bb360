/*
 * Exposes a flow of Either values as a Flow of StateReducer, with SendSingleEventCollector doing
 * the mapping and the effect sending.
 */
package com.dorverio.tt.ui.k28

import com.dorverio.tt.ui.intent.K28VM
import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 包装器，把 [Either] 映射为 [StateReducer]，其中的 [UiEffect] 交给 [K28VM] 发送
 *
 * @constructor 另一个 [Flow]{@code <}[Either]{@code >}
 *
 */
class SendSingleEventMappedFlow(
    val source: Flow<Either<UiEffect, StateReducer>>,
    val viewModel: K28VM,
) : Flow<StateReducer> {
    override suspend fun collect(collector: FlowCollector<StateReducer>) {
        // Each collect call re-collects source through a new SendSingleEventCollector, so effects
        // are sent again for every separate collector.
        return source.collect(SendSingleEventCollector(collector, viewModel))
    }
}
