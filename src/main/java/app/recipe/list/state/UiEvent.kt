package app.recipe.list.state

import app.mvi.Effect
import com.dorverio.worklibrary.bean.CloudMenuBean

sealed interface UiEvent : Effect{
    /**
     * Nothing? allows only null, so Toast carries no message.
     */
    data class Toast(val toast: Nothing?) : UiEvent
    data class ToDetailPage(val item: CloudMenuBean) : UiEvent
}
