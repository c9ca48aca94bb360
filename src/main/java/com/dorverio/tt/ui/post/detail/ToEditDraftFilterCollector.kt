/*
 * Forwards a value downstream only if it is a PostDetailIntent.ToEditDraft; anything else, null
 * included, is ignored, so no emission happens for it.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.FlowCollector

class ToEditDraftFilterCollector(private val downstream: FlowCollector<PostDetailIntent.ToEditDraft>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PostDetailIntent.ToEditDraft) {
            downstream.emit(value)
        }
    }
}
