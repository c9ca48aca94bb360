package com.dorverio.tt.ui.post.detail

import f.a.a_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each invoke returns a cold flow, so the report runs once per collection.
 */
internal object ReportCommentFlowFactory: (String?) -> Flow<a_2<Any, Any>> {
    override fun invoke(id: String?): Flow<a_2<Any, Any>> {
        return flow {
            reportCommentBody(id)
        }
    }
}
