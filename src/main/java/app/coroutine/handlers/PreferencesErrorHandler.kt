/*
 * On an uncaught coroutine exception, posts false to preferenceResult of PreferencesViewModel and
 * then passes the throwable to onError.
 */
package app.coroutine.handlers

import com.jaldetra.common.base.onError
import com.dorverio.tt.viewmodel.PreferencesViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 类 [PreferencesErrorHandler] 是一个特殊的 [CoroutineExceptionHandler], 它接受 [viewModel],<br>
 * 它切实针对于 [com.dorverio.tt.viewmodel.PreferencesViewModel] 的使用.
 *
 * @property viewModel 可能发生异常类所在ViewModel
 */
class PreferencesErrorHandler(private val viewModel: PreferencesViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, e: Throwable) {
        // This resets preferenceResult, whereas PreferencesStatusErrorHandler resets updateResult
        // on the same view model; it is posted before onError so the reset happens even if onError
        // throws.
        viewModel.preferenceResult.postValue(false)
        e.onError()
    }
}
