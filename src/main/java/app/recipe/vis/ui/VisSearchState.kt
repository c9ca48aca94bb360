package app.recipe.vis.ui

import app.mvi.ViewState

/**
 * 表示 Vis 状态
 */
data class VisSearchState(
    val temp: Int = 0,
) : ViewState {

}
