package app.group.help.listeners

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.group.help.HelpFragment

class HelpRetryListener(private val fragment: HelpFragment) : h_2 {

    /**
     * Passes false, unlike the swipe refresh, which passes true.
     */
    override fun a() {
        fragment.viewModel.loadHelpList(false)
    }
}
