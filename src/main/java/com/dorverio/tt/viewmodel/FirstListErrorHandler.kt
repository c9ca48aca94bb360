/*
 * Handles exceptions thrown in function-category loads: posts false to functionLoadState so
 * observers see the failure, then passes the exception to the shared onError extension.
 */
package com.dorverio.tt.viewmodel

import com.jaldetra.common.base.onError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class FirstListErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: CategoryViewModel

) : AbstractCoroutineContextElement(key),CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.functionLoadState.postValue(false)
        exception.onError()
    }
}
