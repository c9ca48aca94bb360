package app.k28.easy

import app.mvi.State

/**
 * Holds only the refreshing flag, which starts false.
 */
data class EasyState(
    val isRefreshing:Boolean = false,
):State
