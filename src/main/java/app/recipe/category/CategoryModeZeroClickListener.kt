/*
 * Selects tab 0 on the category activity; sibling listeners select tabs 1 and 2.
 */
package app.recipe.category

import android.view.View
import com.dorverio.tt.ui.recipe.category.CategoryActivity

class CategoryModeZeroClickListener(private val activity: CategoryActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.selectTab(0)
    }

}
