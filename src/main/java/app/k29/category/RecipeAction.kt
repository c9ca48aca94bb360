/*
 * One-off effects for the view: a toast with an optional message, or opening a recipe's detail
 * page.
 */
package app.k29.category

import app.mvi.ViewEffect
import com.dorverio.worklibrary.bean.CloudMenuBean

sealed interface RecipeAction: ViewEffect {
    data class ToastAction(val message:String?=null):RecipeAction
    data class ToDetailPage(val item:CloudMenuBean):RecipeAction
}
