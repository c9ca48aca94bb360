/*
 * Pushes each emitted category list into the adapter after dropping null entries; a null list is
 * passed on as null.
 */
package app.recipe.category

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.recipe.category.CategoryActivity
import com.dorverio.worklibrary.bean.FunctionCategoryBean

class CategoryListObserver(private val activity: CategoryActivity) : Observer<List<FunctionCategoryBean?>?> {

    override fun onChanged(list: List<FunctionCategoryBean?>?) {
        activity.categoryAdapter.setList(list?.filterNotNull())
    }

}
