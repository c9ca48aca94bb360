/*
 * A click listener bound to one tab index; each click asks the host fragment to select that tab.
 */
package ui.host.listeners

import android.view.View
import com.dorverio.tt.ui.host.HostFragment

class HostTabClickListener(private val fragment: HostFragment, private val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.selectTab(position)
    }
}
