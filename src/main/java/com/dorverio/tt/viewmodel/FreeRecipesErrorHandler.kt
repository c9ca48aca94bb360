/*
 * Handles uncaught exceptions from the free-recipes load coroutine in RecipeViewModel: it posts
 * false to freeRecipesLoaded, marks the recommend adapter's load-more as failed, then hands the
 * exception to onError.
 */
package com.dorverio.tt.viewmodel

import com.jaldetra.common.base.onError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class FreeRecipesErrorHandler(key: CoroutineExceptionHandler.Key, private val model: RecipeViewModel) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.freeRecipesLoaded.postValue(false)
        model.getRecommendAdapter().loadMoreModule.loadMoreFail()
        exception.onError()
    }

}
