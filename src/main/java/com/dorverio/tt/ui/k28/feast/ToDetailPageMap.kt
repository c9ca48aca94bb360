/*
 * Turns every recipe item click into a ToDetailPage effect that carries the clicked item. The
 * right type is Nothing, so no reducer is ever emitted.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastEffect
import app.feast.mvi.FeastIntent
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ToDetailPageMap(private val upstream: Flow<FeastIntent.ClickRecipeItem>) :
    Flow<Either<FeastEffect.ToDetailPage, Nothing>> {

    override suspend fun collect(collector: FlowCollector<Either<FeastEffect.ToDetailPage, Nothing>>) {
        upstream.collect {
            collector.emit(Either.Left(FeastEffect.ToDetailPage(it.item)))
        }
    }
}
