package app.k29.category

import com.dorverio.tt.ui.k29.category.CategoryRecipeActivity
import b.a.a.a.a.n.h_2

class RetryClickListener(val activity:CategoryRecipeActivity):h_2{
    /**
     * Sends a retry request to the activity's intents without suspending.
     */
    override fun a() {
        activity.intents.trySend(CategoryAction.RetryAction)
    }
}
