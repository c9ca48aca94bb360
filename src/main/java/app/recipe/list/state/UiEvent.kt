/*
 * Sealed set of one-shot effects for the recipe list screen.
 */
package app.recipe.list.state

import app.mvi.ViewEffect
import com.dorverio.worklibrary.bean.CloudMenuBean

sealed interface UiEvent : ViewEffect{
    data class Toast(val toast: Nothing?) : UiEvent
    data class ToDetailPage(val item: CloudMenuBean) : UiEvent
}
