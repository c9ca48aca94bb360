package app.template

import app.mvi.Effect

sealed interface Toast2 : Effect {

    /**
     * Nothing? can only hold null, so this toast carries no payload.
     */
    data class Toast(val toast: Nothing? = null) : Toast2
}
