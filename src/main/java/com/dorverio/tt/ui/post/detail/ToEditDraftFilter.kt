/*
 * Yields only the PostDetailIntent.ToEditDraft values of an untyped upstream flow, wrapping the
 * caller's collector in a ToEditDraftFilterCollector for each collection.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ToEditDraftFilter(private val upstream: Flow<Any?>) : Flow<PostDetailIntent.ToEditDraft> {
    override suspend fun collect(collector: FlowCollector<PostDetailIntent.ToEditDraft>) {
        upstream.collect(ToEditDraftFilterCollector(collector))
    }
}
