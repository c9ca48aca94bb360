/*
 * Runs after the login check to put the bottom bar and title back on the tab given by
 * selectedTabIndex. It sets fragmentSwitchPending first, waits 100 ms, picks the menu item at that
 * index and calls resetState last, so selectTab skips new login checks during the whole restore.
 * The fragments themselves are not switched here.
 */
package com.dorverio.tt

import android.view.MenuItem
import android.view.View
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.worklibrary.widgets.GapBottomNavigationView
import kotlinx.coroutines.delay

/**
 * Puts back the tab that was current before the login check. The title is taken from that
 * restored tab.
 */
class ShowFragmentCoroutine(private val activity: MainActivity, private val item: MenuItem) {
    suspend fun run() {
        // 设置标志位，防止在延迟期间重复点击
        activity.fragmentSwitchPending.set(true)

        delay(100)

        // 恢复原来的选中状态
        if (activity.selectedTabIndex < 0) {
            activity.selectedTabIndex = 0
        }
        activity.findViewById<GapBottomNavigationView>(R.id.bottom_main_nav)
            .selectedItemId =
            activity.findViewById<GapBottomNavigationView>(R.id.bottom_main_nav).menu
                .getItem(activity.selectedTabIndex)
                .itemId

        // Update title
        activity.findViewById<View>(R.id.inc_main).findViewById<MultiTextView>(R.id.tv_title)
            .text =
            activity.findViewById<GapBottomNavigationView>(R.id.bottom_main_nav).menu
                .getItem(activity.selectedTabIndex)
                .title

        // Cleared only after the views are updated, which keeps taps from starting a new login
        // check mid-restore.
        activity.resetState()
    }
}
