/*
 * Handles a ToEditDraft intent by running the view model's edit-draft action on the intent's post
 * and handing its result to AppUtils.emitAll.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 编辑草稿
 */
class EditDraftFlow(private val vm: PostDetailVM) {
    suspend operator fun invoke(flow: FlowCollector<Any?>, intent: PostDetailIntent.ToEditDraft) {
        AppUtils.emitAll(flow, vm.editDraftAction(intent.postDto))
    }
}
