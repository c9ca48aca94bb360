package app.template

import app.mvi.UiIntent

interface ToastHolder : UiIntent {

    /**
     * Stateless singleton intent; every reference is the same instance.
     */
    object DefaultToastHolder : ToastHolder
}
