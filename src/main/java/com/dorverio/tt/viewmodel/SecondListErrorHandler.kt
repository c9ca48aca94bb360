/*
 * Handles exceptions thrown in second-level category loads: posts false to secondLoadState so
 * observers see the failure, then passes the exception to the shared onError extension.
 */
package com.dorverio.tt.viewmodel

import com.jaldetra.common.base.onError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SecondListErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: CategoryViewModel

) : AbstractCoroutineContextElement(key),CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.secondLoadState.postValue(false)
        exception.onError()
    }
}
