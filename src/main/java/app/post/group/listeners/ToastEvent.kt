/*
 * One-shot toast effects carrying a nullable message for the view.
 */
package app.post.group.listeners

import app.mvi.ViewEffect

sealed interface ToastEvent : ViewEffect {
    data class Toast(val toast: String?) : ToastEvent
}
