package app.recipe.list.listener

import b.e.a.b_2
import com.dorverio.tt.ui.recipe.list.RecipeListActivity
import com.dorverio.worklibrary.widgets.GlideRecycleView

class ScrollSpeedListener(
    private val activity : RecipeListActivity
) : GlideRecycleView.IScrollFastListener{
    /**
     * Fast and slow scrolling call r() and s() on the same object, built from this activity.
     */
    override fun onScrollFast() {
        b_2.g(activity).r()
    }

    override fun onScrollSlow() {
        b_2.g(activity).s()
    }
}
