/*
 * Every collect call runs its own upstream collection through a new EditDraftEventCollector, so
 * the caller sees only edit-draft events.
 */
package com.dorverio.tt.ui.post.create

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EditDraftEventFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(EditDraftEventCollector(collector))
    }
}
