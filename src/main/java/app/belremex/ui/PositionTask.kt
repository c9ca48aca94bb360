/*
 * Runnable that passes the stored layout position and top value to the binder's scrollToTab when
 * run.
 */
package app.belremex.ui

class PositionTask(
    private val target: TabRecyclerBinder,
    private val layoutPosition: Int,
    private val top: Int
) : Runnable {

    override fun run() {
        target.scrollToTab(layoutPosition, top)
    }

}
