/*
 * Opens SearchActivity with searchType 1 on click, using the fragment's mActivity; when mActivity
 * is null, the safe call skips starting it.
 */
package app.ui.home.listener

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.host.home.HomeFragment
import com.dorverio.tt.ui.search.SearchActivity

class SearchClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.mActivity
        val intent = Intent(fragment.mActivity, SearchActivity::class.java).apply {
            putExtra("searchType", 1)
        }
        activity?.startActivity(intent)
    }

}
