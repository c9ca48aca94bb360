package com.dorverio.tt.ui.post.post

import app.post.action.PostImageEvent
import app.post.action.PostStateReducer
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector

class MapEmptyToResultCollector(private val downstream: FlowCollector<Either<*, *>>):FlowCollector<Any> {
    // Every empty event is turned into a result carrying the no-op reducer.
    override suspend fun emit(value: Any) {
        // The cast throws for any other value, which ends the whole collection.
        val event = (value as PostImageEvent.EmptyPostEvent)
        downstream.emit(Either.Right(PostStateReducer.NoOpStateReducer))
    }
}
