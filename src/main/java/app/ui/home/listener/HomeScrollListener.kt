package app.ui.home.listener

import com.dorverio.tt.ui.host.home.HomeFragment
import com.dorverio.worklibrary.widgets.GlideRecycleView
import b.e.a.b_2

/**
 * Fast scrolls call r(), slow scrolls s(), on b_2.e(context); requireContext throws once detached.
 */
class HomeScrollListener(private val fragment: HomeFragment) : GlideRecycleView.IScrollFastListener {

    override fun onScrollFast() {
        b_2.e(fragment.requireContext()).r()
    }

    override fun onScrollSlow() {
        b_2.e(fragment.requireContext()).s()
    }

}
