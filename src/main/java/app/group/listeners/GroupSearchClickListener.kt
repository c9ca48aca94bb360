/*
 * Opens SearchActivity from the group fragment when clicked, passing searchType set to 1.
 */
package app.group.listeners

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.group.GroupFragment
import com.dorverio.tt.ui.search.SearchActivity

/**
 * Listener to show search view.
 */
class GroupSearchClickListener(private val fragment: GroupFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // requireActivity throws if the fragment is not attached to an activity.
        fragment.startActivity(Intent(fragment.requireActivity(), SearchActivity::class.java).also {
            it.putExtra("searchType", 1)
        })
    }

}
