package app.ui.recommend.listeners

import com.dorverio.tt.ui.host.recommend.RecommendRecipeFragment
import com.dorverio.worklibrary.widgets.GlideRecycleView
import b.e.a.b_2

/**
 * Same fast and slow calls as the home list, using this fragment's context.
 */
class RecommendScrollListener(private val fragment: RecommendRecipeFragment)  : GlideRecycleView.IScrollFastListener {
    override fun onScrollFast() {
        b_2.e(fragment.requireContext()).r()
    }

    override fun onScrollSlow() {
        b_2.e(fragment.requireContext()).s()
    }
}
