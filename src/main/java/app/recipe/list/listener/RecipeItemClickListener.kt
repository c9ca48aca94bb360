package app.recipe.list.listener

import android.content.Intent
import android.view.View
import b.a.a.a.a.n.d_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.tt.ui.recipe.list.RecipeListActivity

class RecipeItemClickListener(
    private val activity : RecipeListActivity
) : d_2{
    override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent(activity, DetailActivity::class.java)
        // position indexes viewModel.recipes directly, so the adapter list and recipes must keep
        // the same order and size.
        intent.putExtra("recipeId", activity.viewModel.recipes[position].id)
        intent.putExtra("recipeType", activity.viewModel.recipes[position].kitRecipeType)
        activity.startActivity(intent)
    }
}
