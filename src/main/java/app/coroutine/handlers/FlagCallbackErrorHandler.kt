package app.coroutine.handlers

import com.jaldetra.common.base.onError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 类 [FlagCallbackErrorHandler] 是一个特殊的 [CoroutineExceptionHandler], 它接受一个回调,<br>
 * 发生异常时以 false 调用回调, 再交给 [onError] 处理.
 *
 * @property callback 回调方法实现体, 用于传递一个 [Boolean] 值, 可为null
 */
class FlagCallbackErrorHandler(private val callback: ((Boolean) -> Unit)?) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, e: Throwable) {
        // Runs before onError so the caller still receives false if onError throws; a null
        // callback means nothing is signalled.
        callback?.invoke(false)
        e.onError()
    }
}
