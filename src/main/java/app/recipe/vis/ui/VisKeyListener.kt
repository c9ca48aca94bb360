package app.recipe.vis.ui

import android.view.KeyEvent
import android.view.View

/**
 * Key listener of the photo-search result tabs. It handles no key itself: every key press is left
 * to the TabLayout (returns false).
 */
class VisKeyListener private constructor() : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean = false

    companion object {
        @JvmField
        val instance = VisKeyListener()
    }
}
