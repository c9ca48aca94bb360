/*
 * The intents the K29Custom screen sends: dismiss, init, refresh, back, and a recipe click that
 * carries the tapped CloudMenuBean.
 */
package app.k29custom.ui

import app.mvi.ViewIntent
import com.dorverio.worklibrary.bean.CloudMenuBean

sealed interface K29CustomAction : ViewIntent {
    object DismissAction : K29CustomAction
    object InitAction : K29CustomAction
    object RefreshAction : K29CustomAction
    object BackAction : K29CustomAction
    data class ClickRecipeItem(val item: CloudMenuBean) : K29CustomAction
}
