/*
 * Click handler that passes the arrow image and progress bar it was built with to
 * HealthInfoAdapter.toggleArrow on every click.
 */
package app.health.info.view

import android.view.View
import android.widget.ImageView
import com.dorverio.tt.ui.personal.health.info.HealthInfoAdapter
import com.dorverio.worklibrary.widgets.ProgressBar

class CollapseItemClickListener(val adapter: HealthInfoAdapter, val ivArrow: ImageView, val pbProgress: ProgressBar): View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.toggleArrow(ivArrow, pbProgress)
    }

}
