/*
 * Handles a tap on a home category. It closes the menu overlay, then opens the function recipe
 * list for that category with its title, ids, template type and slideshow group. It also stores
 * the category tags as JSON under function_tab_list.
 */
package app.ui.home.listener

import android.content.Intent
import android.view.View
import app.util.KvStore
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.function.recipe.FunctionRecipeListActivity
import com.dorverio.tt.ui.host.home.HomeFragment
import com.dorverio.worklibrary.bean.FunctionCategoryBean

class SortItemClickListener (private val fragment: HomeFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Resets the menu to index 0 and hides include_menu before leaving, and view!! throws if
        // the fragment has no view.
        fragment.selectMenu(0)
        fragment.view!!.findViewById<View>(R.id.include_menu).visibility = View.GONE
        // Reads from categoryAdapter rather than the adapter argument, and the cast fails if the
        // item is not a FunctionCategoryBean.
        val category = fragment.categoryAdapter.getItem(position) as FunctionCategoryBean
        val context = fragment.mActivity
        val intent = Intent(context, FunctionRecipeListActivity::class.java)
        intent.putExtra("intent_title_name", category.name)
        intent.putExtra("intent_category_ids", category.id)
        intent.putExtra("intent_template_type", category.templateType)
        intent.putExtra("intent_slideshow_group_id", category.slideshowGroupId)
        // The tags are written to the key-value store before startActivity, so they are stored
        // before the new screen starts.
        KvStore.putString("function_tab_list", JSON.toJSONString(category.tags))
        context?.startActivity(intent)
    }
}
