/*
 * State for the easy screen, which tracks only whether a refresh is running.
 */
package app.k28.easy

import app.mvi.ViewState

data class EasyState(
    val isRefreshing:Boolean = false,
):ViewState
