/*
 * Stores the index carried by the custom title click as the view model's selected combo index.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyIntent

class ClickCustomTitleHandler(private val vm: FamilyVM) {
    suspend operator fun invoke(it: FamilyIntent.ClickCustomTitle) {
        vm.selectedComboIndex = it.index
    }
}
