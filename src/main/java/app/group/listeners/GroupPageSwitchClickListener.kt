package app.group.listeners

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.GroupFragment

/**
 * Callback to allow to changing pages in the view pager.
 */
class GroupPageSwitchClickListener(private val fragment: GroupFragment, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Nothing happens if the fragment has no view yet or the pager is not found.
        fragment.view?.findViewById<ViewPager2>(R.id.vp_group)?.setCurrentItem(position)
    }

}
