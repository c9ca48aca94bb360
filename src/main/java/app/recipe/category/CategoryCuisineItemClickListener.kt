/*
 * Opens the recipe list for a tapped cuisine, passing its name as the screen title and its id as
 * the cuisine filter.
 */
package app.recipe.category

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorverio.tt.ui.recipe.category.CategoryActivity
import com.dorverio.tt.ui.recipe.list.RecipeListActivity

class CategoryCuisineItemClickListener(private val activity: CategoryActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent(activity, RecipeListActivity::class.java)
        // The tap position indexes the view model's categories list, so that list must match the
        // adapter's order and size.
        intent.putExtra("intent_title_name", activity.enumViewModel.categories[position].name)
        intent.putExtra("intent_cuisine_ids", activity.enumViewModel.categories[position].id)
        activity.startActivity(intent)
    }

}
