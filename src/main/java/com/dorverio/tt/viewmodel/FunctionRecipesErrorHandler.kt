/*
 * Handles uncaught exceptions from the function-recipes load coroutine in RecipeViewModel: it
 * posts false to functionRecipesLoaded, marks the function adapter's load-more as failed, then
 * hands the exception to onError.
 */
package com.dorverio.tt.viewmodel

import com.jaldetra.common.base.onError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class FunctionRecipesErrorHandler(key: CoroutineExceptionHandler.Key, private val model: RecipeViewModel) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.functionRecipesLoaded.postValue(false)
        model.getFunctionAdapter().loadMoreModule.loadMoreFail()
        exception.onError()
    }

}
