package app.group.help.listeners

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.group.help.CookingTipsFragment

class CookingTipsRetryListener (private val fragment: CookingTipsFragment) : h_2 {

    /**
     * Passes false, unlike the swipe refresh, which passes true.
     */
    override fun a() {
        fragment.viewModel.loadTips(false)
    }
}
