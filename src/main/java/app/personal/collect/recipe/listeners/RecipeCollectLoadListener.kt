package app.personal.collect.recipe.listeners

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.personal.collect.recipe.RecipeCollectActivity

class RecipeCollectLoadListener(private val activity: RecipeCollectActivity) : h_2 {

    /**
     * Passes false to refreshList, where pull-to-refresh passes true.
     */
    override fun a() {
        activity.refreshList(false)
    }
}
