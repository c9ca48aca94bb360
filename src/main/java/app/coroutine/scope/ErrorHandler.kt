/*
 * A coroutine exception handler that prints the stack trace of any uncaught throwable. It
 * registers under the CoroutineExceptionHandler key, so a scope whose context holds it routes
 * uncaught failures here.
 */
package app.coroutine.scope

import com.jaldetra.common.viewmodel.BaseViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ErrorHandler(private val errorRequertKey: String="", private val viewModel: BaseViewModel?=null) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
  CoroutineExceptionHandler {

  override fun handleException(context: CoroutineContext, throwable: Throwable) {
    throwable.printStackTrace()
    viewModel.apply {
    }
  }
}
