/*
 * Scrolls the home nested scroll view back to the top when tapped.
 */
package app.ui.home.listener

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.home.HomeFragment

class HomeScrollTopClickListener(val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Stops any ongoing non-touch (fling) nested scroll first so the smooth scroll to 0,0 does
        // not compete with leftover momentum.
        fragment.view?.findViewById<NestedScrollView>(R.id.home_nested_scroll)?.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
        fragment.view?.findViewById<NestedScrollView>(R.id.home_nested_scroll)?.smoothScrollTo(0, 0);
    }
}
