/*
 * Opens the detail screen for a tapped item in the cooked-recipe list and sends the recipe's id
 * and type as extras. Any exception is logged and no screen opens.
 */
package app.search.listener

import android.content.Intent
import android.util.Log
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.tt.ui.search.SearchActivity
import com.dorverio.worklibrary.bean.TopRecipeBean
import app.util.LogUtil
import com.chad.library.adapter.base.listener.OnItemClickListener

class TopRecipeClickListener(private val activity: SearchActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            // The item is looked up in the activity's cooked-recipe adapter, not the adapter
            // argument. A wrong type or position throws here.
            val topRecipeBean = activity.cookedRecipeAdapter.getItem(position) as TopRecipeBean
            val bundle = Intent(activity, DetailActivity::class.java)
            bundle.putExtra("recipeId", topRecipeBean.recipeId)
            bundle.putExtra("recipeType", topRecipeBean.recipeType)
            activity.startActivity(bundle)
        } catch (e: Exception) {
            LogUtil.log(Log.ERROR, "SearchActivity", "mTopRecipeAdapter item click error " + e.message)
        }
    }
}
