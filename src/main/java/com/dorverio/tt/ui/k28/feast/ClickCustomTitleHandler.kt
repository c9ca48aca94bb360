/*
 * Handles a custom-title click by storing the clicked index as the selection.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastIntent

internal suspend fun FeastVM.handleClickCustomTitle(intent: FeastIntent.ClickCustomTitle) {
    selectedIndex =  intent.index

}
