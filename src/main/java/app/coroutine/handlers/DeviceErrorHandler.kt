/*
 * Catches uncaught coroutine exceptions for DeviceViewModel, posting false to modifyStatus and
 * then passing the throwable to onError.
 */
package app.coroutine.handlers

import com.jaldetra.common.base.onError
import com.dorverio.tt.viewmodel.DeviceViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 类 [DeviceErrorHandler] 是一个特殊的 [CoroutineExceptionHandler], 它接受 [viewModel],<br>
 * 它切实针对于 [com.dorverio.tt.viewmodel.DeviceViewModel] 的使用.
 *
 * @property viewModel 可能发生异常类所在ViewModel
 */
class DeviceErrorHandler(private val viewModel: DeviceViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * Registered under the CoroutineExceptionHandler key, so it replaces any other handler in the
     * same context; kotlinx.coroutines does not route cancellation exceptions here.
     */
    override fun handleException(context: CoroutineContext, e: Throwable) {
        viewModel.modifyStatus.postValue(false)
        e.onError()
    }
}
