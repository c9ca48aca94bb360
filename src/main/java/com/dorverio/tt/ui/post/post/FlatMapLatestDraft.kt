/*
 * Builds the view model's draft flow from a PostDraftEvent's image list and hands it with the
 * collector to AppUtils.emitAll.
 */
package com.dorverio.tt.ui.post.post

import app.post.action.PostImageEvent
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class FlatMapLatestDraft(
    private val vm:PostVM
) {
    suspend operator fun invoke(collector: FlowCollector<Any>, value: Any?) {
        AppUtils.emitAll(collector, vm.draftFlowBuilder.invoke((value as PostImageEvent.PostDraftEvent).imageList))
    }
}
