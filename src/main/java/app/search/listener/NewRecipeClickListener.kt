/*
 * Opens the detail screen for a tapped item in the new-recipe list and passes the recipe's id and
 * type as extras. Any exception is logged and no screen opens.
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

class NewRecipeClickListener(private val activity: SearchActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            // The item is looked up by position in the activity's new-recipe adapter, not the
            // adapter argument. A wrong item type or position throws here.
            val newRecipeBean = activity.newRecipeAdapter.getItem(position) as TopRecipeBean
            val bundle = Intent(activity, DetailActivity::class.java)
            bundle.putExtra("recipeId", newRecipeBean.recipeId)
            bundle.putExtra("recipeType", newRecipeBean.recipeType)
            activity.startActivity(bundle)
        } catch (e: Exception) {
            LogUtil.log(Log.ERROR, "SearchActivity", "mNewRecipeAdapter item click error " + e.message)
        }
    }
}
