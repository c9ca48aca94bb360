package app.post.group.listeners

import app.mvi.Effect

sealed interface ToastEvent : Effect {
    /**
     * The message may be null, so consumers must handle missing text.
     */
    data class Toast(val toast: String?) : ToastEvent
}
