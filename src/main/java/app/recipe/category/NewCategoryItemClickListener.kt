/*
 * Opens the recipe list for a tapped image category, catching any failure so a bad tap is logged
 * instead of crashing the screen.
 */
package app.recipe.category

import android.util.Log
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorverio.tt.ui.recipe.category.NewCategoryActivity
import com.dorverio.worklibrary.bean.dto.CategoryDto

class NewCategoryItemClickListener(private val activity: NewCategoryActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            // A null or non-CategoryDto item makes this cast throw; that exception, like any from
            // openRecipeList, is caught below.
            val dto = activity.imageCategoryAdapter.getItem(position) as CategoryDto
            activity.openRecipeList(dto)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("LogX", "textAdapter setOnItemClickListener error  " + e.message)
        }
    }

}
