/*
 * Defines the effects a view can be sent: a toast message, navigation to an item's detail, a
 * recipe-code popup, dismissal, or nothing.
 */
package app.feast.mvi

import app.mvi.ViewEffect
import com.dorverio.worklibrary.bean.CloudMenuBean

sealed interface FeastEffect: ViewEffect {

    data class ShowToast(val toast: String): FeastEffect

    object NoOpEffect: FeastEffect

    data class ToDetailPage(val item: CloudMenuBean): FeastEffect

    data class ShowRecipeCodePopup(val code: String): FeastEffect

    object DismissEffect: FeastEffect
}
