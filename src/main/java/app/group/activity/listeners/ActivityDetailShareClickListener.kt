/*
 * Shares the loaded activity detail by launching the view model's share call in viewModelScope,
 * which ties the work to the view model's lifetime.
 */
package app.group.activity.listeners

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.view.View
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity

class ActivityDetailShareClickListener(
    private val activity: ActivityDetailActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val model = activity.activitiesViewModel
        // A tap before the detail has loaded does nothing.
        if (model.activityDetail.value != null) {
            model.viewModelScope.launch { model.share(model.activityDetail.value!!) }
        }
    }
}
