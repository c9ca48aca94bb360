package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import com.dorverio.dove.utils.AesUtil
import kotlinx.coroutines.flow.FlowCollector

/**
 * 举报帖子评论
 */
class ReportCommentFlow(private val vm: PostDetailVM) {
    /**
     * Only the comment's id goes to the report action, not the whole comment.
     */
    suspend operator fun invoke(flow: FlowCollector<Any?>, intent: PostDetailIntent.ReportComment) {
        AesUtil.emitAll(flow, vm.reportCommentAction(intent.comment.id))
    }
}
