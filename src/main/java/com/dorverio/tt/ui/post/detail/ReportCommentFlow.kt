/*
 * Filters an intent flow down to ReportComment values through ReportCommentFlow's collector, and
 * can also run the report action for one intent through a view model.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import com.dorverio.dove.utils.AppUtils

/**
 * 举报帖子评论
 */
class ReportCommentFlow(
    private val upstream: Flow<PostDetailIntent>,
) : Flow<PostDetailIntent.ReportComment> {
    override suspend fun collect(collector: FlowCollector<PostDetailIntent.ReportComment>) {
        upstream.collect(ReportCommentCollector(collector))
    }

    private var vm: PostDetailVM? = null

    /**
     * Upstream is empty here, so collecting this instance emits nothing and only invoke does work.
     */
    constructor(vm: PostDetailVM) : this(emptyFlow()) {
        this.vm = vm
    }

    /**
     * Needs the view-model constructor; with the primary one vm stays null and vm!! throws.
     */
    suspend operator fun invoke(flow: FlowCollector<Any?>, intent: PostDetailIntent.ReportComment) {
        AppUtils.emitAll(flow, vm!!.reportCommentAction(intent.comment.id))
    }
}
