/*
 * For each custom-select intent, either dismisses or updates the selection state, based on the
 * select value and the feastCustomized flag in KvStore. The flag is read again for every intent
 * and defaults to false.
 */
package com.dorverio.tt.ui.k28.feast

import app.util.KvStore
import app.feast.mvi.FeastEffect
import app.feast.mvi.FeastIntent
import app.feast.mvi.FeastReducer
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateCustomSelectMap(private val upstream: Flow<FeastIntent.UpdateCustomSelect>) :
    Flow<Either<FeastEffect.DismissEffect, FeastReducer.CustomSelectUpdate>> {

    override suspend fun collect(collector: FlowCollector<Either<FeastEffect.DismissEffect, FeastReducer.CustomSelectUpdate>>) {
        upstream.collect {
            collector.emit(
                // Selecting custom mode before anything is customised only dismisses
                if (it.select && !KvStore.getBoolean("feastCustomized", false)) {
                    Either.Left(FeastEffect.DismissEffect)
                } else {
                    // Reached when select is false or the flag is true. For example, select =
                    // false gives CustomSelectUpdate(false) without reading KvStore, because &&
                    // stops at the first false operand.
                    Either.Right(FeastReducer.CustomSelectUpdate(it.select))
                }
            )
        }
    }

}
