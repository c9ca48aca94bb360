/*
 * Opens the function recipe list for a tapped category, forwarding its name, id, template type and
 * slideshow group as extras, and storing its tags in the key-value store.
 */
package app.recipe.category

import android.content.Intent
import android.view.View
import app.util.KvStore
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorverio.tt.ui.host.function.recipe.FunctionRecipeListActivity
import com.dorverio.tt.ui.recipe.category.CategoryActivity
import com.dorverio.worklibrary.bean.FunctionCategoryBean

class CategoryItemClickListener(private val activity: CategoryActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast throws if the item is null or not a FunctionCategoryBean.
        val category = activity.categoryAdapter.getItem(position) as FunctionCategoryBean
        val intent = Intent(activity, FunctionRecipeListActivity::class.java)
        intent.putExtra("intent_title_name", category.name)
        intent.putExtra("intent_category_ids", category.id)
        intent.putExtra("intent_template_type", category.templateType)
        intent.putExtra("intent_slideshow_group_id", category.slideshowGroupId)
        // Tags are saved as a JSON string under a fixed key before the activity starts,
        // overwriting whatever an earlier tap stored there.
        KvStore.putString("function_tab_list", JSON.toJSONString(category.tags))
        activity.startActivity(intent)
    }

}
