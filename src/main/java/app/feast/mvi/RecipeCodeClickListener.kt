/*
 * On click, reads the selected recipe ids from the custom list view and sends them to the
 * activity's intents as a ClickRecipeCode intent.
 */
package app.feast.mvi

import android.view.View
import com.dorverio.tt.R
import com.dorverio.tt.ui.k28.feast.FeastActivity
import com.dorverio.tt.ui.k28.view.FeastTabAndListView

class RecipeCodeClickListener(private val activity: FeastActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.apply {
            findViewById<FeastTabAndListView>(R.id.ll_custom)?.apply {
                // If the view is missing or the id list is null, nothing is sent.
                getSelectRecipeIds()?.run {
                    intents.trySend(FeastIntent.ClickRecipeCode(this))
                }
            }
        }
    }
}
