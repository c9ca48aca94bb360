/*
 * Click handler that forwards its arrow image and progress bar to HealthInfoAdapter.toggleArrow,
 * the same call CollapseItemClickListener makes.
 */
package app.health.info.view

import android.view.View
import android.widget.ImageView
import com.dorverio.tt.ui.personal.health.info.HealthInfoAdapter
import com.dorverio.worklibrary.widgets.ProgressBar

class ExpandItemClickListener(val adapter: HealthInfoAdapter, val ivArrow: ImageView, val pbProgress: ProgressBar): View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.toggleArrow(ivArrow, pbProgress)
    }

}
