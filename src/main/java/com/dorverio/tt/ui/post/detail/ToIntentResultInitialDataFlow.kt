/*
 * Narrows an intent flow to InitialData values; each collect re-collects upstream, filtering
 * through ToIntentResultInitialDataCollector.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ToIntentResultInitialDataFlow(
    private val upstream: Flow<PostDetailIntent>,
) : Flow<PostDetailIntent.InitialData> {
    override suspend fun collect(collector: FlowCollector<PostDetailIntent.InitialData>) {
        upstream.collect(ToIntentResultInitialDataCollector(collector))
    }
}
