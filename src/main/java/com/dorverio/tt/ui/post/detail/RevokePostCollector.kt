/*
 * Forwards only RevokePost intents downstream, suspending until each is handled; every other
 * intent is discarded without error.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.FlowCollector

class RevokePostCollector(
    private val downstream: FlowCollector<PostDetailIntent.RevokePost>,
) : FlowCollector<PostDetailIntent> {
    override suspend fun emit(value: PostDetailIntent) {
        if (value is PostDetailIntent.RevokePost) {
            downstream.emit(value)
        }
    }
}
