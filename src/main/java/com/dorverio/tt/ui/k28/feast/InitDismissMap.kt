/*
 * Maps each init intent to one dismiss effect on the left of Either. The right type is Nothing, so
 * this flow can never yield a reducer.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastEffect
import app.feast.mvi.FeastIntent
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitDismissMap(private val upstream: Flow<FeastIntent.InitIntent>) :
    Flow<Either<FeastEffect.DismissEffect, Nothing>> {

    override suspend fun collect(collector: FlowCollector<Either<FeastEffect.DismissEffect, Nothing>>) {
        // The flow is cold, so nothing is emitted until a downstream collect starts. The intent's
        // contents are ignored.
        upstream.collect {
            collector.emit(
                Either.Left(FeastEffect.DismissEffect)
            )
        }
    }
}
