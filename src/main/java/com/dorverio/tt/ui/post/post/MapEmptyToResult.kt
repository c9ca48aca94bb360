/*
 * Each upstream value is cast to EmptyPostEvent and replaced downstream by Either.Right holding
 * the no-op state reducer.
 */
package com.dorverio.tt.ui.post.post

import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapEmptyToResult(val upstream:Flow<Any>) : Flow<Either<*, *>> {
    override suspend fun collect(collector: FlowCollector<Either<*, *>>) = upstream.collect(MapEmptyToResultCollector(collector))
}
