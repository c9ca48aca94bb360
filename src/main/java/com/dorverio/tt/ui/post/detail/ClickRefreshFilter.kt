/*
 * Narrows an untyped upstream flow to PostDetailIntent.ClickRefresh values, delegating each
 * collection to a ClickRefreshFilterCollector that discards all other elements.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClickRefreshFilter(private val upstream: Flow<Any?>) : Flow<PostDetailIntent.ClickRefresh> {
    override suspend fun collect(collector: FlowCollector<PostDetailIntent.ClickRefresh>) {
        upstream.collect(ClickRefreshFilterCollector(collector))
    }
}
