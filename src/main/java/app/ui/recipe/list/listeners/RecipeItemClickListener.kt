/*
 * Opens the detail screen for a tapped recipe and passes its id and type as intent extras.
 */
package app.ui.recipe.list.listeners

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.host.function.recipe.FunctionRecipeListActivity
import com.dorverio.tt.ui.recipe.detail.DetailActivity

internal class RecipeItemClickListener(private val activity: FunctionRecipeListActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        activity.apply {
            val intent = Intent(this, DetailActivity::class.java)
            // The adapter position is used directly as an index into the view model's
            // functionRecipes, so that list must stay in step with the adapter's items in both
            // order and size.
            intent.putExtra("recipeId", getRecipeViewModel().functionRecipes[position].id)
            intent.putExtra("recipeType", getRecipeViewModel().functionRecipes[position].kitRecipeType)
            startActivity(intent)
        }
    }
}
