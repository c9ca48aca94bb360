/*
 * Copies the collect flag and count from each emission onto the screen's activityBean, or false
 * and 0 for a null emission. It redraws the screen only when the emission is not null.
 */
package app.group.activity.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity
import com.dorverio.worklibrary.bean.ActivityBean

class ActivityDetailCollectObserver(private val activity: ActivityDetailActivity) :
    Observer<ActivityBean?> {
    override fun onChanged(t: ActivityBean?) {
        activity.apply {
            (activityBean)?.apply {
                collectState = t?.collectState ?: false
                collectCount = t?.collectCount ?: 0
            }
            t?.let { showActivity(it) }
        }
    }
}
