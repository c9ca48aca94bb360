package com.dorverio.worklibrary.util

import com.jaldetra.common.http.HttpRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Requests shared by several screens. The request bodies and their error handlers are the
 * functions beside this file (shareRecipeBody / ShareRecipeError, deviceOperatorBody /
 * DeviceOperatorError).
 */
object WorkComUtil {

    /**
     * Shares a recipe to a WeChat chat: fetches a share token, then sends the page link with the
     * recipe's picture as thumbnail.
     */
    fun shareRecipe(
        recipeId: String,
        recipeType: Int,
        recipeName: String,
        recipeDesc: String,
        recipeImg: String?
    ) {
        HttpRequest.doRequest(
            request = { shareRecipeBody(recipeId, recipeType, recipeName, recipeDesc, recipeImg) },
            error = ShareRecipeError
        )
    }

    /**
     * Asks the server who is operating the current device; onComplete gets the operator's id, or
     * an empty string when nobody is.
     */
    fun getDeviceOperator(scope: CoroutineScope, onComplete: (String) -> Unit) {
        HttpRequest.doRequest(
            scope,
            request = { deviceOperatorBody(onComplete) },
            error = DeviceOperatorError
        )
    }
}
