/*
 * Forwards a tab index and offset to the binder's scrollToTab.
 */
package com.dorverio.tt.utils

class TabScrollAction(private val binder: TabRecyclerBinder) : (Int, Int) -> Unit {
  override fun invoke(index: Int, offset: Int) {
    binder.scrollToTab(index, offset)
  }
}
