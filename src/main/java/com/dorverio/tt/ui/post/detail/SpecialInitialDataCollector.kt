/*
 * Passes InitialData intents, including any subtypes, on to the downstream collector and silently
 * drops every other intent.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.FlowCollector

class SpecialInitialDataCollector(
    private val downstream: FlowCollector<PostDetailIntent.InitialData>,
) : FlowCollector<PostDetailIntent> {
    override suspend fun emit(value: PostDetailIntent) {
        if (value is PostDetailIntent.InitialData) {
            downstream.emit(value)
        }
    }
}
