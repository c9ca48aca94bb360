/*
 * Screen state; both flags default to false, so a fresh state shows neither indicator.
 */
package app.k29custom.ui

import app.mvi.ViewState

data class K29CustomState(
    val showLoading: Boolean = false,
    val isRefreshing: Boolean = false
) : ViewState
