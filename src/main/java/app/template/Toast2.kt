/*
 * Declares the template's view effects; its one effect, Toast, carries no data.
 */
package app.template

import app.mvi.ViewEffect

sealed interface Toast2 : ViewEffect {

    data class Toast(val toast: Nothing? = null) : Toast2
}
