/*
 * Each collect call collects the upstream again through a new SpecialFilterCollector, so the
 * LoadData filtering applies separately for every collector and keeps the upstream order.
 */
package com.dorverio.tt.ui.category

import app.k29.state.VideoClickAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes upstream actions except LoadData, which SpecialFilterIsInstanceFlow keeps instead.
 */
class SpecialFilterFlow(
    private val upstream: Flow<VideoClickAction>,
) : Flow<VideoClickAction> {
    override suspend fun collect(collector: FlowCollector<VideoClickAction>) {
        upstream.collect(SpecialFilterCollector(collector))
    }
}
