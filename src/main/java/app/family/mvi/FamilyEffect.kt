/*
 * One-off effects for the family screen: a toast whose text may be null, opening a recipe's detail
 * page, going back, or closing.
 */
package app.family.mvi

import app.mvi.ViewEffect
import com.dorverio.worklibrary.bean.CloudMenuBean

sealed interface FamilyEffect : ViewEffect {
    data class Toast(val toast: String?) : FamilyEffect

    data class ToDetailPage(val item: CloudMenuBean) : FamilyEffect

    data object ToBack : FamilyEffect

    data object ToClose : FamilyEffect
}
