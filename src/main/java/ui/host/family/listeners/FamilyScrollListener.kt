package ui.host.family.listeners

import b.e.a.b_2
import com.dorverio.tt.ui.host.family.FamilyRecipeFragment
import com.dorverio.worklibrary.widgets.GlideRecycleView

class FamilyScrollListener(private val fragment: FamilyRecipeFragment) : GlideRecycleView.IScrollFastListener {
    /**
     * Both callbacks use requireContext, so they throw once the fragment is detached.
     */
    override fun onScrollFast() {
        b_2.e(fragment.requireContext()).r()
    }

    override fun onScrollSlow() {
        b_2.e(fragment.requireContext()).s()
    }
}
