/*
 * Opens one of two activities from the home item list, but only for a logged-in user; anyone else
 * is sent to login and nothing more happens.
 */
package app.ui.home.listener

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.ui.category.K29Activity
import com.dorverio.tt.ui.host.home.HomeFragment
import com.dorverio.tt.ui.intent.K28Activity
import app.util.UserSession
import com.chad.library.adapter.base.listener.OnItemClickListener

class HomeItemClickListener(private val fragment: HomeFragment) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (!UserSession.isLoggedIn()) {
            AppUtils.toLogin(fragment.activity, null, 1)
            return
        }
        // Position 0 opens K29Activity, and every other position, e.g. 3, opens K28Activity, so
        // only the first item is told apart.
        if (position == 0) {
            fragment.startActivity(Intent(fragment.requireActivity(), K29Activity::class.java))
        } else {
            fragment.startActivity(Intent(fragment.requireActivity(), K28Activity::class.java))
        }
    }

}
