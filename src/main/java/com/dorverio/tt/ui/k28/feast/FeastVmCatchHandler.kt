/*
 * Serves as the catch handler for a flow of FeastState: it prints the stack trace and logs the
 * message, and emits no replacement state.
 */
package com.dorverio.tt.ui.k28.feast

import android.util.Log
import app.feast.mvi.FeastState
import kotlinx.coroutines.flow.FlowCollector

class FeastVmCatchHandler : suspend FlowCollector<FeastState>.(Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<FeastState>, throwable: Throwable) {
        throwable.printStackTrace()
        Log.e("LogX", "[FeastVM] Throwable " + ' ' + throwable.message)
    }

}
