/*
 * Opens the recipe detail screen for a tapped row of the pregnancy recipe list, passing along the
 * recipe id and a recipe type. The row is read from the activity's recipeAdapter rather than the
 * adapter argument. The detail activity is named only by a class-name string, so it resolves at
 * launch. Any failure while reading the item or starting the activity is logged and not rethrown.
 */
package app.pregnancy.list.listeners

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.personal.health.pregnancy.list.PregnancyListActivity
import com.dorverio.worklibrary.bean.CloudMenuBean

class ListItemClickListener(private val listActivity: PregnancyListActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            val item :CloudMenuBean = listActivity.recipeAdapter.getItem(position) as CloudMenuBean
            val intent = Intent().setClassName(listActivity, "com.dorverio.tt.ui.recipe.detail.DetailActivity")
            intent.putExtra("recipeId", item.recipeId)
            // Types below 1 fall back to 1. For example, 0 or -2 sends 1, while 3 is passed on
            // unchanged.
            var type =
                if (item.kitRecipeType < 1) 1 else item.kitRecipeType
            intent.putExtra(
                "recipeType",
                type
            )
            listActivity.startActivity(intent)
        } catch (e: Exception) {
            LogUtils.e("PregnancyListAdapter","item click error ", e.message.toString())
        }

    }
}
