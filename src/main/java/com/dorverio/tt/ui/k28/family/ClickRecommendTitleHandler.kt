/*
 * Copies the clicked recommended title into the view model's familyId.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyIntent

class ClickRecommendTitleHandler(private val vm: FamilyVM) {
    suspend operator fun invoke(it: FamilyIntent.ClickRecommendTitle) {
        vm.familyId = it.title
    }
}
