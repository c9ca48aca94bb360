/*
 * Turns a tap on a recipe card into a ClickRecipeItem event on the activity's event channel.
 */
package app.recipe.list.state

import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.recipe.new_.RecipeListActivity

class ItemClickToDetail(
    private val activity: RecipeListActivity
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // trySend returns without suspending, and its result is not inspected.
        activity.eventChannel.trySend(
            RecipeListEvent.ClickRecipeItem(
                activity.recipeAdapter.getItem(position)
            )
        )
    }
}
