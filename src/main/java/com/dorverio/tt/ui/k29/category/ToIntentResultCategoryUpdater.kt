/*
 * Stores a clicked category item as the view model's current category.
 */
package com.dorverio.tt.ui.k29.category

import app.k29.category.CategoryAction

internal class ToIntentResultCategoryUpdater(
    private val viewModel: CategoryRecipeVM
) {

    suspend operator fun invoke(action: CategoryAction.ClickCategoryItem) {
        // A null or blank id returns early and leaves the current category unchanged.
        action.item.id
            .takeUnless(String?::isNullOrBlank)
            ?: return

        viewModel.currentCategory = action.item
    }
}
