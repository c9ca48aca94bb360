/*
 * Effects the post screen can emit: retry, show a toast with given text, clear, dismiss, or go
 * back.
 */
package app.post.action

import app.mvi.ViewEffect

sealed interface PostAction: ViewEffect {
    object RetryAction : PostAction
    data class ShowToastAction(val toast: String) : PostAction
    object ClearAction : PostAction
    object DismissAction : PostAction
    object BackAction : PostAction
}
