/*
 * Resizes the pager to the height its page view wants. It measures the view at its current width
 * with unlimited height, then changes the pager's layout height only when the two differ, which
 * avoids a needless relayout.
 */
package app.health.info.view

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class ViewHeightSyncRunnable(val view: View, val pager: ViewPager2): Runnable {
    override fun run() {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                view.width,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        if (pager.layoutParams.height != view.measuredHeight) {
            val layoutParams = pager.layoutParams
            layoutParams.height = view.measuredHeight
            pager.layoutParams = layoutParams
        }
    }

}
