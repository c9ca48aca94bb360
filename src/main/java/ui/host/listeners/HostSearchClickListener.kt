/*
 * When the host page's search view is clicked, opens SearchActivity with the int extra
 * "searchType" set to 1.
 */
package ui.host.listeners

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.host.HostFragment
import com.dorverio.tt.ui.search.SearchActivity

class HostSearchClickListener(private val fragment: HostFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.apply {
            // mActivity is nullable. When it is null, the safe call skips starting the activity
            // and the click does nothing.
            mActivity?.startActivity(Intent(mActivity, SearchActivity::class.java).apply {
                putExtra("searchType", 1)
            })
        }
    }
}
