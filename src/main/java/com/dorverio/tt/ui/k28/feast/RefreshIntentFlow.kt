/*
 * Wraps an untyped flow so collectors receive only refresh intents, filtered through a
 * RefreshIntentCollector.
 */
package com.dorverio.tt.ui.k28.feast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshIntentFlow(
    private val upstream: Flow<Any>
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(RefreshIntentCollector(collector))
    }
}
