package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyEffect
import app.family.mvi.FamilyIntent
import app.family.mvi.FamilyUpdate
import arrow.core.Either
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

// On an Init intent, forwards everything from the view model's query-all flow.
class InitFlatMap(private val vm: FamilyVM) {
    /**
     * Output depends only on vm.queryAllFlow; no field of the Init intent is read.
     */
    suspend operator fun invoke(collector: FlowCollector<Either<FamilyEffect, FamilyUpdate>>, value: FamilyIntent.Init) {
        AppUtils.emitAll(collector, vm.queryAllFlow)
    }
}
