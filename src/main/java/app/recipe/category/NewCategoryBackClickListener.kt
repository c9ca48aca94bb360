/*
 * Back tap on the new category screen finishes the activity with no further handling.
 */
package app.recipe.category

import android.view.View
import com.dorverio.tt.ui.recipe.category.NewCategoryActivity

class NewCategoryBackClickListener(private val activity: NewCategoryActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.finish()
    }

}
