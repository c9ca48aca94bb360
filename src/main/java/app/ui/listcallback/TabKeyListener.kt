package app.ui.listcallback

import android.view.KeyEvent
import android.view.View

/**
 * Key listener of the zone screens' tab rows. It handles no key itself: every key press is left to
 * the TabLayout (returns false).
 */
class TabKeyListener private constructor() : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean = false

    companion object {
        @JvmField
        val INSTANCE = TabKeyListener()
    }
}
