/*
 * Selects tab 1 on the category activity; sibling listeners select tabs 0 and 2.
 */
package app.recipe.category

import android.view.View
import com.dorverio.tt.ui.recipe.category.CategoryActivity

class CategoryModeOneClickListener(private val activity: CategoryActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.selectTab(1)
    }

}
