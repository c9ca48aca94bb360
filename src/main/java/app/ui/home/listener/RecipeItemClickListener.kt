/*
 * Opens the detail screen for a tapped recommended recipe, passing its id and kit recipe type,
 * after a login check. Guests are sent to login instead.
 */
package app.ui.home.listener

import android.content.Intent
import android.view.View
import app.util.UserSession
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.ui.host.home.HomeFragment
import com.dorverio.tt.ui.recipe.detail.DetailActivity

class RecipeItemClickListener(private val fragment: HomeFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (!UserSession.isLoggedIn()) {
            AppUtils.goLogin(fragment.activity, null, 1)
        } else {
            val activity = fragment.requireActivity()
            val intent = Intent(fragment.requireContext(), DetailActivity::class.java)
            intent.putExtra(
                "recipeId",
                fragment.recipeViewModel.recommendRecipes[position].id
            )
            intent.putExtra(
                "recipeType",
                fragment.recipeViewModel.recommendRecipes[position].kitRecipeType
            )

            activity?.startActivity(intent)
        }
    }
}
