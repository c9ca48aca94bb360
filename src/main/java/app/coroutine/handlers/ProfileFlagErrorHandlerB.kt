package app.coroutine.handlers

import com.jaldetra.common.base.onError
import com.dorverio.tt.viewmodel.ProfileViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 类 [ProfileFlagErrorHandlerB] 是一个特殊的 [CoroutineExceptionHandler], 它接受 [viewModel],<br>
 * 它切实针对于 [com.dorverio.tt.viewmodel.ProfileViewModel] 的使用, 其功能与 [ProfileFlagErrorHandler] 一致.
 *
 * @property viewModel 可能发生异常类所在ViewModel
 */
class ProfileFlagErrorHandlerB(private val viewModel: ProfileViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, e: Throwable) {
        // Writes the same updateResult as ProfileFlagErrorHandler, so observers cannot tell which
        // handler reported the failure; set before onError in case it throws.
        viewModel.updateResult.postValue(false)
        e.onError()
    }
}
