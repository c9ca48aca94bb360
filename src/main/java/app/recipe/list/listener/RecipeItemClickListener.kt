/*
 * Opens the detail screen for a tapped recipe. It passes the recipe's id and type as extras.
 */
package app.recipe.list.listener

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.tt.ui.recipe.list.RecipeListActivity

class RecipeItemClickListener(
    private val activity : RecipeListActivity
) : OnItemClickListener{
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent(activity, DetailActivity::class.java)
        // The adapter position indexes the view model's recommendRecipes directly, so that list
        // must match the adapter's item order.
        intent.putExtra("recipeId", activity.viewModel.recommendRecipes[position].id)
        // The detail screen reads both extras by these exact keys.
        intent.putExtra("recipeType", activity.viewModel.recommendRecipes[position].kitRecipeType)
        activity.startActivity(intent)
    }
}
