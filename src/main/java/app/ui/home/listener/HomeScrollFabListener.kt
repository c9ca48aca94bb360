/*
 * Shows the back-to-top button once the home scroll view is at least 400 dp down and hides it
 * above that. Each scroll change is also logged with its position.
 */
package app.ui.home.listener

import android.util.Log
import androidx.core.widget.NestedScrollView
import sdk.config.AppContextHolder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.home.HomeFragment

class HomeScrollFabListener(private val fragment: HomeFragment) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // The threshold goes through dp2px, so the comparison is against scrollY in pixels, and
        // the check runs on every scroll event.
        if (scrollY >= AppContextHolder.dp2px(400f)) {
            fragment.view?.findViewById<FloatingActionButton>(R.id.fab_top)?.show()
        } else {
            fragment.view?.findViewById<FloatingActionButton>(R.id.fab_top)?.hide()
        }
        Log.d(
            "LogX",
            "FabBehavior scrollX=$scrollX scrollY=$scrollY"
        )
    }
}
