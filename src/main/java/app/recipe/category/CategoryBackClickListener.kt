/*
 * Back tap on the category screen finishes the activity directly instead of going through back
 * handling.
 */
package app.recipe.category

import android.view.View
import com.dorverio.tt.ui.recipe.category.CategoryActivity

class CategoryBackClickListener(private val activity: CategoryActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }

}
