/*
 * Same behavior as FlagCallbackErrorHandlerB: on an uncaught coroutine exception the optional
 * callback gets false and the throwable goes to onError.
 */
package app.coroutine.handlers

import com.jaldetra.common.base.onError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 类 [FlagCallbackErrorHandlerC] 是一个特殊的 [CoroutineExceptionHandler], 它接受一个回调,<br>
 * 其功能与 [FlagCallbackErrorHandler] 一致.
 *
 * @property callback 回调方法实现体, 可为null
 */
class FlagCallbackErrorHandlerC(private val callback: ((Boolean) -> Unit)?) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * Registered under the CoroutineExceptionHandler key, so adding it to a context replaces any
     * handler already there.
     */
    override fun handleException(context: CoroutineContext, e: Throwable) {
        callback?.invoke(false)
        e.onError()
    }
}
