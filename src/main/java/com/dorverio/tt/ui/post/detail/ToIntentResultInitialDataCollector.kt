/*
 * Forwards only InitialData intents downstream, waiting for each to be handled; any other intent
 * is dropped silently.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.FlowCollector

class ToIntentResultInitialDataCollector(
    private val downstream: FlowCollector<PostDetailIntent.InitialData>,
) : FlowCollector<PostDetailIntent> {
    override suspend fun emit(value: PostDetailIntent) {
        if (value is PostDetailIntent.InitialData) {
            downstream.emit(value)
        }
    }
}
