/*
 * Each call builds a cold flow, so the report request runs once for every collection of the
 * returned flow.
 */
package com.dorverio.tt.ui.post.detail

import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal object ReportCommentFlowFactory: (String?) -> Flow<Either<Any, Any>> {
    override fun invoke(id: String?): Flow<Either<Any, Any>> {
        return flow {
            reportCommentBody(id)
        }
    }
}
