/*
 * Replaces the fragment adapter's whole list with each emitted value and passes a null emission
 * straight to setList.
 */
package app.group.activity.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.activities.ActivitiesFragment
import com.dorverio.worklibrary.bean.ActivityBean

class ActivitiesListObserver(private val fragment: ActivitiesFragment) : Observer<List<ActivityBean>?> {
    override fun onChanged(list: List<ActivityBean>?) {
        fragment.apply{ adapter.setList(list)}
    }
}
