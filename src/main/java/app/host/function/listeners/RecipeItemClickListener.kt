/*
 * Opens the recipe list screen for a tapped category. The category's name, id, template type and
 * slideshow group id go in as extras. Its tags are saved as JSON in the key-value store under
 * function_tab_list before the screen starts.
 */
package app.host.function.listeners

import android.content.Intent
import android.view.View
import app.util.KvStore
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.host.function.FunctionRecipeFragment
import com.dorverio.tt.ui.host.function.recipe.FunctionRecipeListActivity

/**
 * 功能：菜谱分类 item 点击跳转
 */
class RecipeItemClickListener(private val fragment: FunctionRecipeFragment) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val mActivity = fragment.mActivity
        val intent = Intent(fragment.mActivity, FunctionRecipeListActivity::class.java).apply {
            // The adapter position indexes functionCategories directly, so that list must keep the
            // same order as the adapter's rows.
            putExtra("intent_title_name", fragment.categoryViewModel.functionCategories.get(position).name)
            putExtra("intent_category_ids", fragment.categoryViewModel.functionCategories.get(position).id)
            putExtra("intent_template_type",  fragment.categoryViewModel.functionCategories.get(position).templateType)
            putExtra("intent_slideshow_group_id",  fragment.categoryViewModel.functionCategories.get(position).slideshowGroupId)
            KvStore.putString("function_tab_list", JSON.toJSONString(fragment.categoryViewModel.functionCategories.get(position).tags)) //保存标签列表
        }
        // A null mActivity skips the launch, but the tags have already been saved.
        mActivity?.startActivity(intent)
    }
}
