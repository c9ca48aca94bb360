package app.recipe.vis.ui

import app.mvi.State

/**
 * 表示 Vis 状态
 */
data class VisSearchState(
    val temp: Int = 0,
) : State {

}
