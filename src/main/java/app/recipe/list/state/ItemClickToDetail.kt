package app.recipe.list.state

import android.view.View
import b.a.a.a.a.n.d_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.recipe.new_.RecipeListActivity

class ItemClickToDetail(
    private val activity: RecipeListActivity
) : d_2 {
    override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item is read from the adapter at click time, so position must be valid for its
        // current list.
        activity.eventChannel.trySend(
            RecipeListEvent.ClickRecipeItem(
                activity.recipeAdapter.getItem(position)
            )
        )
    }
}
