/*
 * Sets updateResult of ProfileViewModel to false when a coroutine fails with an uncaught
 * exception, then passes the throwable to onError.
 */
package app.coroutine.handlers

import com.jaldetra.common.base.onError
import com.dorverio.tt.viewmodel.ProfileViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 类 [ProfileFlagErrorHandler] 是一个特殊的 [CoroutineExceptionHandler], 它接受 [viewModel],<br>
 * 它切实针对于 [com.dorverio.tt.viewmodel.ProfileViewModel] 的使用.
 *
 * @property viewModel 可能发生异常类所在ViewModel
 */
class ProfileFlagErrorHandler(private val viewModel: ProfileViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, e: Throwable) {
        // ProfileFlagErrorHandlerB posts the same flag; here it is posted before onError so it is
        // reset even if onError throws.
        viewModel.updateResult.postValue(false)
        e.onError()
    }
}
