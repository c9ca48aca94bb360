/*
 * Click handler that returns the home fragment to menu index 0 when tapped.
 */
package app.ui.home.listener

import android.view.View
import com.dorverio.tt.ui.host.home.HomeFragment

class HomeBackToTopClickListener(val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.selectMenu(0)
    }
}
