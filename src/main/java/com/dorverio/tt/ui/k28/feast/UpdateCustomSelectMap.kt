package com.dorverio.tt.ui.k28.feast

import app.util.KvStore
import app.feast.mvi.FeastEffect
import app.feast.mvi.FeastIntent
import app.feast.mvi.FeastReducer
import f.a.a_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateCustomSelectMap(private val upstream: Flow<FeastIntent.UpdateCustomSelect>) :
    Flow<a_2<FeastEffect.DismissEffect, FeastReducer.CustomSelectUpdate>> {

    /**
     * The flag is read per intent, so a change to "feastCustomized" applies from the next
     * selection on.
     */
    override suspend fun collect(collector: FlowCollector<a_2<FeastEffect.DismissEffect, FeastReducer.CustomSelectUpdate>>) {
        upstream.collect {
            collector.emit(
                // Selecting custom mode before anything is customised only dismisses
                if (it.select && !KvStore.getBoolean("feastCustomized", false)) {
                    a_2.a_3(FeastEffect.DismissEffect)
                } else {
                    // Deselecting always reaches the reducer whatever the flag says; a missing key
                    // reads as false.
                    a_2.b_2(FeastReducer.CustomSelectUpdate(it.select))
                }
            )
        }
    }

}
