/*
 * Turns a tap on a recipe row into a ClickRecipeItem intent sent to the activity's intent stream.
 */
package app.k29.category

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.k29.category.CategoryRecipeActivity
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.chad.library.adapter.base.listener.OnItemClickListener

class ItemClickListener(val activity:CategoryRecipeActivity):OnItemClickListener{
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The row is read from the activity's recipeAdapter by position and cast to CloudMenuBean;
        // an item of another type would throw here.
        activity.intents.trySend(
            CategoryAction.ClickRecipeItem(
                activity.recipeAdapter.getItem(position) as CloudMenuBean
            )
        )
    }
}
