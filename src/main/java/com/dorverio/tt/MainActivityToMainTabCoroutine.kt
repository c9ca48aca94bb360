/*
 * Returns MainActivity to its first tab after logout by setting selectedTabIndex to 0, selecting
 * the first menu item in the bottom bar, copying its title and showing its fragment. It writes the
 * activity's shared fields directly, so selectTab later treats home as current and ignores a
 * repeat tap on it.
 */
package com.dorverio.tt

import android.view.View
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.worklibrary.widgets.GapBottomNavigationView
import kotlinx.coroutines.delay

class MainActivityToMainTabCoroutine(private val activity: MainActivity) {
    suspend fun run() {
        // Waits 100 ms before changing any view.
        delay(100)
        // Set before the views change, so the index already matches home when the bar selection
        // updates.
        activity.selectedTabIndex = 0
        val item = activity.findViewById<GapBottomNavigationView>(R.id.bottom_main_nav).menu.getItem(0)

        // Update navigation selected state
        activity.findViewById<GapBottomNavigationView>(R.id.bottom_main_nav)
            .selectedItemId = item.itemId

        // Update title
        activity.findViewById<View>(R.id.inc_main).findViewById<MultiTextView>(R.id.tv_title)
            .text = item.title

        // Show default fragment
        activity.fragmentSwitcher.showFragment(
            activity.supportFragmentManager,
            R.id.container,
            activity.fragments[item.itemId]
        )
    }
}
