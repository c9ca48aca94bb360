package app.ui

import com.google.android.material.tabs.TabLayout

/**
 * Tab bookkeeping shared by the tab screens: the hash of the title list the tabs were last built
 * from, and the tab shown for each item.
 */
object TabUtils {
    var lastTabHash = 0
    val tabMap = HashMap<Any, TabLayout.Tab>()
}
