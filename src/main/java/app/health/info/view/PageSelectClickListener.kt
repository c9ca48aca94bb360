/*
 * Click handler that scrolls the vp_detail pager to its fixed position with animation, and does
 * nothing if the activity has no such view.
 */
package app.health.info.view

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.info.ChangeTrendActivity

class PageSelectClickListener(val activity: ChangeTrendActivity, val position: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<ViewPager2>(R.id.vp_detail)?.setCurrentItem(position, true)
    }

}
