/*
 * Opens the recipe list for a tapped menu category, sending its name as the title and its id as
 * the category filter.
 */
package app.recipe.category

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorverio.tt.ui.recipe.category.CategoryActivity
import com.dorverio.tt.ui.recipe.list.RecipeListActivity

class CategoryRecipeItemClickListener(private val activity: CategoryActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent(activity, RecipeListActivity::class.java)
        // Position indexes menuCategories in the view model, so that list must stay aligned with
        // what the adapter shows.
        intent.putExtra("intent_title_name", activity.categoryViewModel.menuCategories[position].recipeCategoryName)
        intent.putExtra("intent_category_ids", activity.categoryViewModel.menuCategories[position].id)
        activity.startActivity(intent)
    }

}
