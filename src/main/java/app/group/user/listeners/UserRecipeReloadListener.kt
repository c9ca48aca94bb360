/*
 * When the adapter asks for the next page, queries recipes from the fragment's view model with
 * false, where refresh passes true.
 */
package app.group.user.listeners

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.group.user.UserRecipeFragment

class UserRecipeReloadListener(private val fragment: UserRecipeFragment) : OnLoadMoreListener {
    override fun onLoadMore() {
        fragment.recipeViewModel.queryRecipes(false)
    }
}
