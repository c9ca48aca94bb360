package com.dorverio.tt.ui.post.post

import app.post.action.PostImageEvent
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class FlatMapLatestClick(
    private val vm:PostVM
) {
    /**
     * Emits everything from the flow the view model builds for the clicked images.
     */
    suspend operator fun invoke(collector: FlowCollector<Any>, value: Any?) {
        // Throws if value is null or not a ClickPostEvent, so only feed it values that
        // FilterIsInstanceFlow2 let through.
        AppUtils.emitAll(collector, vm.postFlowBuilder.invoke((value as PostImageEvent.ClickPostEvent).imageList))
    }

}
