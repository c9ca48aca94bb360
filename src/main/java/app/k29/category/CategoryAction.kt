/*
 * User intents that the category screen feeds into its view intent stream; the listeners in this
 * package send the retry, refresh and recipe-click cases.
 */
package app.k29.category

import app.mvi.ViewIntent
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.dorverio.worklibrary.bean.dto.CategoryDto

sealed interface CategoryAction:ViewIntent {
    data class InitialPage(val dto:CategoryDto):CategoryAction
    object RetryAction:CategoryAction
    object RefreshAction:CategoryAction
    data class ClickCategoryItem(val item:CategoryDto):CategoryAction
    data class ClickRecipeItem(val item:CloudMenuBean):CategoryAction
}
