package app.news.listener

import android.view.KeyEvent
import android.view.View

/**
 * Key presses on the news category tabs: none is taken here, so the tab strip handles them as
 * usual.
 */
object TabKeyListener : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean = false
}
