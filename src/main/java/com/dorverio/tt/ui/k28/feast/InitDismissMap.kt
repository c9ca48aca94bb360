package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastEffect
import app.feast.mvi.FeastIntent
import f.a.a_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every init intent yields exactly one dismiss effect and never a reducer, since that side is
 * Nothing.
 */
class InitDismissMap(private val upstream: Flow<FeastIntent.InitIntent>) :
    Flow<a_2<FeastEffect.DismissEffect, Nothing>> {

    override suspend fun collect(collector: FlowCollector<a_2<FeastEffect.DismissEffect, Nothing>>) {
        upstream.collect {
            collector.emit(
                a_2.a_3(FeastEffect.DismissEffect)
            )
        }
    }
}
