/*
 * Exposes only the InitialData intents of an upstream flow; every collect re-collects upstream
 * through SpecialInitialDataCollector.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialInitialDataFlow(
    private val upstream: Flow<PostDetailIntent>,
) : Flow<PostDetailIntent.InitialData> {
    override suspend fun collect(collector: FlowCollector<PostDetailIntent.InitialData>) {
        upstream.collect(SpecialInitialDataCollector(collector))
    }
}
