/*
 * Opens the detail screen for a tapped search result. The extras are taken from the item at that
 * position in the activity's result adapter.
 */
package app.search.listener

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.tt.ui.search.SearchActivity
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.blankj.utilcode.util.LogUtils

class UserRecipeClickListener(private val activity: SearchActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            // A non-CloudMenuBean item or an out-of-range position throws here and is handled
            // below.
            val recipeBean = activity.recipeAdapter.getItem(position) as CloudMenuBean
            val bundle = Intent(activity, DetailActivity::class.java)
            // These are the same extra keys the other click listeners use, but here they are
            // filled from the id and kitRecipeType fields.
            bundle.putExtra("recipeId", recipeBean.id)
            bundle.putExtra("recipeType", recipeBean.kitRecipeType)
            activity.startActivity(bundle)
        } catch (e: Exception) {
            // Exceptions are printed and passed to LogUtils.e rather than LogUtil, and nothing is
            // opened.
            e.printStackTrace()
            LogUtils.e("UserRecipeAdapter", "item click error ", e.message.toString())
        }
    }
}
