/*
 * Handles RefreshIntent by passing the view model's queryAllFlow property to AppUtils.emitAll;
 * unlike load-more, the choice does not depend on isCustom.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastEffect
import app.feast.mvi.FeastIntent
import app.feast.mvi.FeastReducer
import arrow.core.Either
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class RefreshFlatMap(private val vm: FeastVM) {
    suspend operator fun invoke(collector: FlowCollector<Either<FeastEffect, FeastReducer>>, intent: FeastIntent.RefreshIntent) {
        AppUtils.emitAll(collector, vm.queryAllFlow)
    }
}
