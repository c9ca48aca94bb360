/*
 * Forwards any uncaught coroutine exception straight to onError, with no view model or callback
 * state to reset.
 */
package app.coroutine.handlers

import com.jaldetra.common.base.onError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 类 [GenericErrorHandler] 是一个普通的 [CoroutineExceptionHandler].
 */
class GenericErrorHandler() : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * Only the throwable is used; the context argument is ignored.
     */
    override fun handleException(context: CoroutineContext, e: Throwable) {
        e.onError()
    }
}
