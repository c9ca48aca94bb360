/*
 * Turns a tap in the text category list into an UpdateSelectCategory intent on the activity's
 * intent channel.
 */
package app.recipe.category

import android.util.Log
import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.recipe.category.NewCategoryActivity
import com.dorverio.worklibrary.bean.dto.CategoryDto

class TextCategoryItemClickListener(private val activity: NewCategoryActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            // The item is read from the activity's adapter, not from the adapter argument; an item
            // that is not a CategoryDto throws and is only logged below.
            val category = activity.textCategoryAdapter.getItem(position) as CategoryDto
            activity.intentFlow.trySend(CategoryUiAction.UpdateSelectCategory(category))
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("LogX", "textAdapter setOnItemClickListener error  ${e.message}")
        }
    }
}
