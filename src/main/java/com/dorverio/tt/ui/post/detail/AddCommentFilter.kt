/*
 * Narrows an untyped upstream flow to PostDetailIntent.AddComment values by collecting it through
 * AddCommentFilterCollector, which drops every other element.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AddCommentFilter(private val upstream: Flow<Any?>) : Flow<PostDetailIntent.AddComment> {
    override suspend fun collect(collector: FlowCollector<PostDetailIntent.AddComment>) {
        upstream.collect(AddCommentFilterCollector(collector))
    }
}
