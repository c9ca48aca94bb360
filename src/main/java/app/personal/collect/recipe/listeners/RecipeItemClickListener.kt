/*
 * Opens DetailActivity for the clicked collected recipe, passing its recipe id and kit recipe type
 * as extras.
 */
package app.personal.collect.recipe.listeners

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.personal.collect.recipe.RecipeCollectActivity
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.worklibrary.bean.CloudMenuBean

class RecipeItemClickListener(private val activity: RecipeCollectActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            val item = activity.recipeAdapter.getItem(position) as CloudMenuBean
            val navigation = Intent(activity, DetailActivity::class.java)
            // The item's id is overwritten with its recipeId before sending, so the adapter's own
            // item is changed as well.
            item.id = item.recipeId
            navigation.putExtra("recipeId", item.id)
            navigation.putExtra("recipeType", item.kitRecipeType)
            activity.startActivity(navigation)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("UserRecipeAdapter", "item click error ", e.message.toString())
        }
    }
}
