/*
 * On an uncaught coroutine exception, posts false to updateResult of PreferencesViewModel and then
 * passes the throwable to onError.
 */
package app.coroutine.handlers

import com.jaldetra.common.base.onError
import com.dorverio.tt.viewmodel.PreferencesViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 类 [PreferencesStatusErrorHandler] 是一个特殊的 [CoroutineExceptionHandler], 它接受 [viewModel],<br>
 * 它切实针对于 [com.dorverio.tt.viewmodel.PreferencesViewModel] 的使用.
 *
 * @property viewModel 可能发生异常类所在ViewModel
 */
class PreferencesStatusErrorHandler(private val viewModel: PreferencesViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * Registered under the CoroutineExceptionHandler key, so only one such handler is active per
     * coroutine context; cancellation exceptions are not delivered here.
     */
    override fun handleException(context: CoroutineContext, e: Throwable) {
        viewModel.updateResult.postValue(false)
        e.onError()
    }
}
