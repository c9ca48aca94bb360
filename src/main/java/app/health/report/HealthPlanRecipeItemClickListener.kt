package app.health.report

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorverio.tt.ui.personal.health.HealthPlanActivity

/**
 * A recommended recipe: opens its detail (the plan's recipes are plain recipes, type 1). The
 * detail screen is named, as AppUtils.openDetail names it.
 */
class HealthPlanRecipeItemClickListener(private val activity: HealthPlanActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = activity.getRecipeAdapter().getItemOrNull(position) ?: return
        val intent = Intent().setClassName(activity, "com.dorverio.tt.ui.recipe.detail.DetailActivity")
        intent.putExtra("recipeId", item.recipeId)
        intent.putExtra("recipeType", 1)
        activity.startActivity(intent)
    }
}
