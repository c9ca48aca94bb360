/*
 * Handles uncaught exceptions from the recommend-recipes coroutine by posting false to
 * freeRecipesLoaded and failing the recommend adapter's load-more; unlike the other two handlers,
 * it never calls onError.
 */
package com.dorverio.tt.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class RecommendRecipesErrorHandler(key: CoroutineExceptionHandler.Key, private val model: RecipeViewModel) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.freeRecipesLoaded.postValue(false)
        model.getRecommendAdapter().loadMoreModule.loadMoreFail()
    }
}
