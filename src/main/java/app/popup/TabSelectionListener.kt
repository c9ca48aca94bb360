/*
 * Forwards tab selections to a callback, except the first selection after construction, which only
 * clears the flag. Reselect and unselect events are ignored.
 */
package app.popup

import com.google.android.material.tabs.TabLayout

open class TabSelectionListener(
    private val onTabSelected: (TabLayout.Tab) -> Unit,
) : TabLayout.OnTabSelectedListener {

    private var ignoreNextSelection = true

    override fun onTabSelected(tab: TabLayout.Tab) {
        if (ignoreNextSelection) {
            ignoreNextSelection = false
            return
        }
        onTabSelected.invoke(tab)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

}
