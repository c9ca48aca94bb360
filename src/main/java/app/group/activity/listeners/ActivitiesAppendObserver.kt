/*
 * Appends every list the observed source emits to the end of the fragment's adapter and keeps the
 * rows already shown.
 */
package app.group.activity.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.activities.ActivitiesFragment
import com.dorverio.worklibrary.bean.ActivityBean

class ActivitiesAppendObserver(private val fragment: ActivitiesFragment) : Observer<List<ActivityBean>> {
    override fun onChanged(list: List<ActivityBean>) {
        fragment.adapter.addData(list)
    }
}
