/*
 * Turns a swipe-to-refresh gesture into a recipe query on the fragment's view model with true,
 * where load-more passes false.
 */
package app.group.user.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.group.user.UserRecipeFragment

class UserRecipeRefreshListener(private val fragment: UserRecipeFragment) :

    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.recipeViewModel.queryRecipes(true)
    }

}
