package app.recipe.list.state

import android.view.KeyEvent
import android.view.View

/**
 * Key listener of the recipe list's first tab row. It handles no key itself: every key press is
 * left to the TabLayout (returns false).
 */
class TabFirstKeyListener private constructor() : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean = false

    companion object {
        @JvmField
        val INSTANCE = TabFirstKeyListener()
    }
}
